/*
 * Unit tests for the two parsers of item extra properties, TargetPath and
 * LocationSelectionBehavior, run on the plain JVM. Each case builds an Item holding one extra
 * property and checks the fields the parser fills. TargetPath is also tried with a raw string.
 */
package com.zenvevia.amp.lib.iep;

import com.zenvevia.amp.lib.item.Item;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ItemExtraPropertyParsersTest {

    /**
     * Wraps one name/value pair as an item's only extra property.
     */
    private static Item item(String name, String value) {
        Item item = new Item();
        Map<String, String> props = new HashMap<String, String>();
        props.put(name, value);
        item.setItemExtraProps(props);
        return item;
    }

    @Test
    public void targetPathReadsTreeItemLocationOrYouTubeVideo() {
        // An internal path with a selected location yields both ids, kept as strings.
        TargetPath internal = new TargetPath(item("targetpath", "internal://73/selectedlocation/210"));
        assertEquals("73", internal.treeItemId);
        assertEquals("210", internal.selectedLocationItemId);
        assertFalse(internal.hasYouTubeVideoId());

        // A trailing slash with no selectedlocation part gives a tree id and no location id.
        TargetPath treeOnly = new TargetPath("internal://73/");
        assertTrue(treeOnly.hasTreeItemId());
        assertFalse(treeOnly.hasLocationItemId());

        // For a YouTube watch URL the segment after "watch" becomes the video id, and no tree id
        // is set.
        TargetPath video = new TargetPath("http://www.youtube.com/watch/dQw4w9WgXcQ/");
        assertEquals("dQw4w9WgXcQ", video.youTubeVideoId);
        assertFalse(video.hasTreeItemId());

        // A blank path yields no video id.
        assertFalse(new TargetPath("  ").hasYouTubeVideoId());
    }

    @Test
    public void locationSelectionBehaviorReadsScheduleTreeItemAndFilter() {
        // Fields are split on "|": 73 becomes the int tree id, and the value after "filter" is
        // kept as a string.
        LocationSelectionBehavior behavior = new LocationSelectionBehavior(item("locationselectionbehavior", "schedule|procedure|73|filter|300813"));
        assertEquals(73, behavior.treeItemId);
        assertEquals("300813", behavior.filter);

        // "Schedule" with a capital still gives a tree id, so the mode match here ignores case.
        LocationSelectionBehavior noFilter = new LocationSelectionBehavior(item("locationselectionbehavior", "Schedule|procedure|73"));
        assertTrue(noFilter.hasTreeItemId());
        assertFalse(noFilter.hasFilter());

        // A single "page" field leaves the tree id unset and the filter null.
        LocationSelectionBehavior page = new LocationSelectionBehavior(item("locationselectionbehavior", "page"));
        assertFalse(page.hasTreeItemId());
        assertNull(page.filter);
    }
}
