/*
 * Loads a park's trails from the main database and reads their KML with an XmlPullParser. It also
 * turns the app's KML style document into NavigationStyle objects keyed by styleUrl.
 * getTrailsForPark joins items to their keywords and extra properties and builds one Trail per
 * row. It takes each trail's visibility from a private SharedPreferences file keyed by item id,
 * and fills its style and paths from the row's content. setTrailVisibility writes to the same
 * file, so a hidden trail stays hidden on the next load.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.util.Xml;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trails of the parks: content items keyworded "gis trail" whose content is a KML
 * placemark, with the park's location item id as their "parkid" extra property.
 */
public class TrailManager {
    private static final String TAG = "TrailManager";
    /**
     * Name of the SharedPreferences file that holds one boolean per trail, keyed by the trail's
     * item id as a decimal string.
     */
    private static final String VISIBILITY_PREFS = "TrailVisibility";

    /**
     * Reads the KML styles of the app (the "KMLStyle" setting), keyed by "#" and their id as a
     * placemark's styleUrl names them.
     */
    public static Map<String, NavigationStyle> getNavigationStyle(String kmlStyle) {
        Map<String, NavigationStyle> styles = new HashMap<String, NavigationStyle>();
        // A null style document gives an empty map rather than an error.
        if (kmlStyle == null) {
            return styles;
        }
        try {
            XmlPullParser parser = newParser(kmlStyle);
            // tag remembers the element whose text is being read. It is cleared at every end tag,
            // so whitespace between elements is never taken for a color or a width.
            String styleId = null, color = null, width = null, tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("Style".equals(tag)) {
                        // Each Style start tag resets color and width, so values from an earlier
                        // style never carry into the next one.
                        styleId = parser.getAttributeValue(null, "id");
                        color = null;
                        width = null;
                    }
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("color".equals(tag)) {
                        color = parser.getText().trim();
                    } else if ("width".equals(tag)) {
                        width = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    // A style without an id is dropped. One without a color gets a null LineStyle,
                    // and a missing width defaults to 1. A width that is not a number throws
                    // NumberFormatException, which leaves this method.
                    if ("Style".equals(parser.getName()) && styleId != null) {
                        NavigationStyle.LineStyle lineStyle = color == null ? null
                                : new NavigationStyle.LineStyle(toArgb(color), width == null ? 1 : Float.parseFloat(width));
                        // The leading "#" lets a placemark's styleUrl such as "#s1" be used
                        // directly as the lookup key.
                        styles.put("#" + styleId, new NavigationStyle(lineStyle));
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // After a parse or read error, the styles completed before it are still returned.
            Log.e(TAG, "bad KML style", e);
        } catch (IOException e) {
            Log.e(TAG, "bad KML style", e);
        }
        return styles;
    }

    /**
     * KML writes colours as aabbggrr.
     */
    private static String toArgb(String kmlColor) {
        // Drops an optional leading "#". A value that is not 8 characters long is returned
        // unchanged apart from the "#".
        String c = kmlColor.startsWith("#") ? kmlColor.substring(1) : kmlColor;
        if (c.length() != 8) {
            return "#" + c;
        }
        // Keeps alpha and swaps blue with red: "ff00ff80" (aa=ff, bb=00, gg=ff, rr=80) becomes
        // "#ff80ff00".
        return "#" + c.substring(0, 2) + c.substring(6, 8) + c.substring(4, 6) + c.substring(2, 4);
    }

    public static List<Trail> getTrailsForPark(int parkId) {
        List<Trail> trails = new ArrayList<Trail>();
        SharedPreferences visibility = getVisibilityPrefs();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            // The lock covers the query and the whole cursor walk, and the finally block releases
            // it even if reading a row throws.
            database.lock();
            // Selects items that carry the keyword "gis trail" and a "parkid" property equal to
            // parkId, with both names matched case-insensitively. The id is bound as a string
            // parameter. An item with several matching keyword or property rows comes back once
            // per row.
            Cursor cursor = database.rawQuery("SELECT Item._id, Item.Name, Item.Content, Item.ImageUrl FROM Item "
                    + "JOIN ItemKeywords ON Item._id = ItemKeywords.ItemId "
                    + "JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "
                    + "JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId "
                    + "WHERE LOWER(Keywords.Keyword) = 'gis trail' AND LOWER(ItemExtraProperties.PropertyName) = 'parkid' "
                    + "AND ItemExtraProperties.Value = ?", Integer.toString(parkId));
            while (cursor.moveToNext()) {
                int itemId = cursor.getInt(0);
                Trail trail = new Trail(itemId, cursor.getString(1), cursor.getString(3),
                        visibility.getBoolean(Integer.toString(itemId), true));
                // Column 2 holds the KML placemark. readPlacemark logs its own parse errors, so a
                // trail with bad KML is still added, with whatever was read before the error.
                readPlacemark(trail, cursor.getString(2));
                trails.add(trail);
            }
            cursor.close();
        } finally {
            database.unlock();
        }
        return trails;
    }

    public static void setTrailVisibility(Trail trail, boolean visible) {
        trail.setVisible(visible);
        // commit() writes synchronously. The key must match the Integer.toString(itemId) form that
        // getTrailsForPark reads back.
        getVisibilityPrefs().edit().putBoolean(Integer.toString(trail.getItemId()), visible).commit();
    }

    private static SharedPreferences getVisibilityPrefs() {
        return LibraryApplication.context.getSharedPreferences(VISIBILITY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the style and the line strings ("lon,lat[,alt]" tuples) of a KML placemark.
     */
    private static void readPlacemark(Trail trail, String kml) {
        // A row with null content gives a trail with no placemark and no paths.
        if (kml == null) {
            return;
        }
        try {
            XmlPullParser parser = newParser(kml);
            String tag = null;
            // Uses the same scheme as getNavigationStyle, reading text under the current tag. Each
            // styleUrl text replaces the previous placemark, so the last one wins.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "styleUrl".equals(tag)) {
                    trail.setRoutePlacemark(new Trail.Placemark(parser.getText().trim()));
                } else if (event == XmlPullParser.TEXT && "coordinates".equals(tag)) {
                    List<LatLngPair> path = new ArrayList<LatLngPair>();
                    // Tuples are split on any run of whitespace and their fields on commas. A
                    // tuple with fewer than two fields is skipped.
                    for (String tuple : parser.getText().trim().split("\\s+")) {
                        String[] values = tuple.split(",");
                        if (values.length >= 2) {
                            // KML lists longitude first, so "-122.5,37.8,0" becomes
                            // LatLngPair(37.8, -122.5). Any altitude is ignored.
                            path.add(new LatLngPair(Double.parseDouble(values[1]), Double.parseDouble(values[0])));
                        }
                    }
                    // Each coordinates element becomes its own path, even when none of its tuples
                    // was usable.
                    trail.getPaths().add(path);
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "bad KML for trail " + trail.getName(), e);
        } catch (IOException e) {
            Log.e(TAG, "bad KML for trail " + trail.getName(), e);
        }
    }

    private static XmlPullParser newParser(String xml) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }
}
