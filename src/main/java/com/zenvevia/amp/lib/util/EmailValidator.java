package com.zenvevia.amp.lib.util;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address.
 */
public class EmailValidator {

    public static boolean isValidEmailAddress(String email) {
        // Surrounding spaces are ignored. Null gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
