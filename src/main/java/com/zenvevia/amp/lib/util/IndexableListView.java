package com.zenvevia.amp.lib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list with fast scrolling by the sections its adapter indexes.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context) {
        super(context);
    }

    /**
     * The two- and three-argument constructors let the view be inflated from layout XML, with
     * attributes and a default style.
     */
    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
