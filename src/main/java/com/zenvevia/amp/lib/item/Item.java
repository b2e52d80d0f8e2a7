/*
 * Serializable value object for one content item: its id, parent id, name, type, content, image
 * URL and a string map of extra properties. Lookups lower-case the requested name, so the map must
 * hold lower-case keys for them to be found. The copy constructor gives the copy its own map,
 * while the getter and setter for the map share the caller's map.
 */
package com.zenvevia.amp.lib.item;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One content item (a menu, page, map, location...) with its extra properties, whose names are
 * kept lower-case.
 */
public class Item implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int parentId;
    private String name;
    private String itemType;
    private String content;
    private String imageUrl;
    /**
     * Starts empty, but setItemExtraProps can replace it with the caller's map or with null;
     * getItemExtraProperty and the copy constructor both allow a null map.
     */
    private Map<String, String> itemExtraProps = new HashMap<String, String>();

    public Item() {
    }

    /**
     * A copy of the other item, with a copy of its extra properties.
     */
    public Item(Item other) {
        // Scalar fields come first, then the entries go into this item's own new map, so later
        // puts or removes on either item's map do not reach the other.
        this(other.id, other.parentId, other.name, other.itemType, other.content, other.imageUrl);
        if (other.itemExtraProps != null) {
            itemExtraProps.putAll(other.itemExtraProps);
        }
    }

    /**
     * Extra properties stay as the empty map from the field initializer.
     */
    public Item(int id, int parentId, String name, String itemType, String content, String imageUrl) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.itemType = itemType;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemExtraProperty(String name) {
        // Example: "AdUnit" looks up "adunit", so a key stored in mixed case is never found. A
        // null name throws NullPointerException unless the map itself is null.
        return itemExtraProps == null ? null : itemExtraProps.get(name.toLowerCase());
    }

    public boolean getItemExtraPropertyBool(String name, boolean defaultValue) {
        String value = getItemExtraProperty(name);
        // Example: " TRUE " trims and parses as true. Any other value that is present, such as
        // "yes" or "1", gives false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * Returns the live map, so changes made through it change this item.
     */
    public Map<String, String> getItemExtraProps() {
        return itemExtraProps;
    }

    public void setItemExtraProps(Map<String, String> itemExtraProps) {
        this.itemExtraProps = itemExtraProps;
    }

    @Override
    public String toString() {
        return name;
    }
}
