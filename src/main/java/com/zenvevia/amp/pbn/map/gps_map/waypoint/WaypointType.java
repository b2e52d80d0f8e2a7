package com.zenvevia.amp.pbn.map.gps_map.waypoint;

import android.os.Bundle;

/**
 * The kind of a waypoint (a row of WayPointType): its name and the icons it is drawn with.
 */
public class WaypointType {
    /**
     * The id of the "no type" row: such waypoints are drawn with the add icon.
     */
    public static final int NO_TYPE_ID = 1;

    private int id = NO_TYPE_ID;
    private String name = "";
    private String iconPath = "";
    private String addIconPath = "";

    public WaypointType() {
    }

    /**
     * Reads the keys that getBundle writes. A bundle without "TypeId" gives NO_TYPE_ID, and
     * missing strings become "" through the setters.
     */
    public WaypointType(Bundle bundle) {
        id = bundle.getInt("TypeId", NO_TYPE_ID);
        setName(bundle.getString("TypeName"));
        setIconPath(bundle.getString("IconPath"));
        setAddIconPath(bundle.getString("AddIconPath"));
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("TypeId", id);
        bundle.putString("TypeName", name);
        bundle.putString("IconPath", iconPath);
        bundle.putString("AddIconPath", addIconPath);
        return bundle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Null is stored as "", so getName never returns null. Both icon-path setters follow the
        // same rule.
        this.name = name == null ? "" : name;
    }

    /**
     * @return the icon's file name, "" when the type has none
     */
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath == null ? "" : iconPath;
    }

    public String getAddIconPath() {
        return addIconPath;
    }

    public void setAddIconPath(String addIconPath) {
        this.addIconPath = addIconPath == null ? "" : addIconPath;
    }
}
