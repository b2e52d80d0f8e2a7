/*
 * Wraps one JSON object as an ObjectTO. The id is read from the member named idName, and the
 * revision from revisionName when it is present. asContentValues turns each member into a
 * bracketed column, with the type chosen from the JSON value. canonicalize and doExtraDbWork do
 * nothing for these rows.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * A row of a synced table that has no transfer class of its own: each JSON name is a column, the
 * id name stands for the _id column.
 */
public class RowTO implements ObjectTO {
    private final JsonObject row;
    private final String idName;
    private final String revisionName;

    public RowTO(JsonObject row, String idName, String revisionName) {
        this.row = row;
        this.idName = idName;
        this.revisionName = revisionName;
    }

    @Override
    public String getRevisionName() {
        return revisionName;
    }

    @Override
    public long getId() {
        // A missing id member makes row.get return null, so this throws.
        return row.get(idName).getAsLong();
    }

    @Override
    public int getRevision() {
        JsonElement revision = revisionName == null ? null : row.get(revisionName);
        // A null revisionName, a missing member and a JSON null all give revision 0.
        return revision == null || revision.isJsonNull() ? 0 : revision.getAsInt();
    }

    @Override
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> column : row.entrySet()) {
            // The idName member is stored under "[_id]"; a member "Title" becomes "[Title]".
            String key = "[" + (column.getKey().equals(idName) ? "_id" : column.getKey()) + "]";
            JsonElement value = column.getValue();
            if (value.isJsonNull()) {
                values.putNull(key);
            } else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber()) {
                String text = value.getAsString();
                // Numbers are split by their text: "42" is stored as a long, while "4.2" or "1e3"
                // is stored as a double.
                if (text.contains(".") || text.contains("e") || text.contains("E")) {
                    values.put(key, value.getAsDouble());
                } else {
                    values.put(key, value.getAsLong());
                }
            } else if (value.isJsonPrimitive()) {
                values.put(key, value.getAsString());
            } else {
                // Arrays and objects are stored as their JSON text.
                values.put(key, value.toString());
            }
        }
        return values;
    }

    @Override
    public void canonicalize() {
    }

    @Override
    public void doExtraDbWork() {
    }
}
