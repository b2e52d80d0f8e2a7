/*
 * Feeds small XML documents to the two hunting SAX parsers and checks the lists they build: one
 * parser reads species and locations, the other reads hunting times. Each parser is used once:
 * parse() reads the stream, then its getters return the lists that parse filled. The third test
 * shows that a broken document does not make parse() throw and leaves the getters returning null.
 */
package com.zenvevia.amp.pbn.wifw.sunrisesunset.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hirondelle.date4j.DateTime;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tests run under Robolectric with a plain Application, so the app's own application class is
 * not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HuntingXmlParsersTest {

    private static ByteArrayInputStream xml(String s) {
        // getBytes uses the platform's default charset; the samples are plain ASCII, so the bytes
        // match under any usual default.
        return new ByteArrayInputStream(s.getBytes());
    }

    @Test
    public void huntingListReadsSpeciesAndPlaces() {
        HuntingListSaxXmlParser parser = new HuntingListSaxXmlParser();
        // Species are itemA elements inside string-arrayA named animal_array, and places are item
        // elements inside string-array named location_array; attributes an element omits, such as
        // offdates on Turkey, stay unset.
        parser.parse(xml("<resources>"
                + "<string-arrayA name=\"animal_array\">"
                + "<itemA name=\"Deer\" sr=\"-30\" ss=\"30\" start=\"2026-09-01\" end=\"2027-01-15\""
                + " offdates=\"2026-12-24, 2026-12-25\" message=\"Antlered only\"/>"
                + "<itemA name=\"Turkey\" sr=\"-30\" ss=\"0\" start=\"2026-04-01\" end=\"2026-05-31\"/>"
                + "</string-arrayA>"
                + "<string-array name=\"location_array\">"
                + "<item name=\"Current Location\"/>"
                + "<item name=\"North Woods\" lonmin=\"-92.5\" lonmax=\"-90\" latmin=\"45\" latmax=\"47\""
                + " offset=\"4\" region=\"north\"/>"
                + "</string-array></resources>"));

        ArrayList<HuntingListObject> animals = parser.getHuntingListAnimalArray();
        assertEquals(2, animals.size());
        HuntingListObject deer = animals.get(0);
        assertEquals("Deer", deer.getItemA_name());
        assertEquals(-30, deer.getItemA_sr());
        // The end attribute 2027-01-15 becomes a date4j DateTime at midnight with zero
        // nanoseconds.
        assertEquals(new DateTime(2027, 1, 15, 0, 0, 0, 0), deer.getItemA_end());
        // offdates is a comma-separated list: "2026-12-24, 2026-12-25" gives two dates, so the
        // space after the comma is accepted.
        assertEquals(2, deer.getItemA_offdates().size());
        assertEquals("Antlered only", deer.getItemA_message());
        // An item without offdates gives null, not an empty list.
        assertNull(animals.get(1).getItemA_offdates());

        ArrayList<HuntingListObject> places = parser.getHuntingListLocationArray();
        assertEquals(2, places.size());
        assertEquals("Current Location", places.get(0).getItem_name());
        // latmax "47" is read as the double 47.0; the delta of 0 demands an exact match.
        assertEquals(47.0, places.get(1).getItem_latmax(), 0);
        assertEquals(4, places.get(1).getItem_offset());
        assertEquals("north", places.get(1).getItem_region());
    }

    @Test
    public void huntingTimesReadsRegionsDstAndDivides() {
        HuntingtimesSaxXmlParser parser = new HuntingtimesSaxXmlParser();
        // One element per list: divide holds start and end values, region-south and region-north
        // hold dated sr/ss rows, and dst holds the two daylight saving dates.
        parser.parse(xml("<times>"
                + "<divide><value start=\"44\" end=\"46\"/></divide>"
                + "<region-south><value date=\"01-01\" sr=\"7:30\" ss=\"16:45\"/></region-south>"
                + "<region-north><value date=\"01-01\" sr=\"7:50\" ss=\"16:20\"/>"
                + "<value date=\"01-02\" sr=\"7:50\" ss=\"16:21\"/></region-north>"
                + "<dst startDST=\"2026-03-08\" endDST=\"2026-11-01\"/>"
                + "</times>"));

        // Sunrise and sunset times stay strings such as 16:45, while the DST dates become DateTime
        // values and the divide bounds become ints.
        assertEquals("16:45", parser.getHuntingTimesRegionSouthList().get(0).getSs_Times());
        assertEquals(2, parser.getHuntingTimesRegionNorthList().size());
        assertEquals(new DateTime(2026, 3, 8, 0, 0, 0, 0),
                parser.getHuntingTimesDstList().get(0).getStartDST_DST());
        // The divide element lands in the list from getHuntingTimesOtherList, with start 44 and
        // end 46 read as ints.
        HuntingtimesObject divide = parser.getHuntingTimesOtherList().get(0);
        assertEquals(44, divide.getStartVal_Divide());
        assertEquals(46, divide.getEndVal_Divide());
    }

    @Test
    public void malformedFeedIsSwallowedAndLeavesNoLists() {
        HuntingListSaxXmlParser list = new HuntingListSaxXmlParser();
        // The document ends inside an itemA tag; parse() returns without throwing, and the animal
        // list getter gives null.
        list.parse(xml("<resources><string-arrayA name=\"animal_array\"><itemA name=\"Deer\""));
        assertNull(list.getHuntingListAnimalArray());

        HuntingtimesSaxXmlParser times = new HuntingtimesSaxXmlParser();
        // This document is well formed, but its value has no end attribute; the parser still gives
        // null, just as the broken document above does.
        times.parse(xml("<times><divide><value start=\"44\"/></divide></times>"));
        assertNull(times.getHuntingTimesOtherList());
    }
}
