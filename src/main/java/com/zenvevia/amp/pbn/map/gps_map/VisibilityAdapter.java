/*
 * A list adapter whose rows show an object's name and a check box for whether the object is shown
 * on the map. Subclasses supply the name, read the visibility flag and store it through the three
 * abstract methods. getView binds a row each time it is drawn, and a box change calls setVisible
 * right away.
 */
package com.zenvevia.amp.pbn.map.gps_map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvevia.amp.pbn.lib.R;

import java.util.List;

/**
 * Rows of GPS objects, each with its name and a box that shows or hides it on the map.
 */
public abstract class VisibilityAdapter<T> extends ArrayAdapter<T> {

    public VisibilityAdapter(Context context, List<T> objects) {
        // The layout passed here is not what draws the rows, because getView inflates
        // cell_gps_visibility itself.
        super(context, R.layout.cell_gps_visibility, objects);
    }

    public abstract String getName(T object);

    public abstract boolean isVisible(T object);

    public abstract void setVisible(T object, boolean visible);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, and inflates a new row only when there
        // is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_gps_visibility, parent, false);
        }
        final T object = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(getName(object));
        CheckBox visible = (CheckBox) convertView.findViewById(R.id.visible_check);
        // The old listener is detached before setChecked. Otherwise, on a recycled row, setting
        // the box would fire the previous object's listener and save a wrong visibility for it.
        visible.setOnCheckedChangeListener(null);
        visible.setChecked(isVisible(object));
        visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The object is captured per bind, so a tap always changes the object now shown in
                // that row.
                setVisible(object, isChecked);
            }
        });
        return convertView;
    }
}
