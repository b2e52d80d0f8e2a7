package com.zenvevia.amp.lib.util;

/**
 * Matches a list entry against a section letter of an index bar.
 */
public class StringMatcher {

    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        if (keyword.length() > value.length()) {
            return false;
        }
        // Case is ignored, so "Apple" matches "a". An empty keyword matches any non-null value.
        return value.toUpperCase().startsWith(keyword.toUpperCase());
    }
}
