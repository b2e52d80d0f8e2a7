/*
 * Builds a menu adapter over a parent item and its objective items, shown as item rows, and
 * injects its own navigationManager from the activity's component.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.MenuAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The rows of a challenge's objectives, under the challenge's item.
 */
public class ChallengeObjectiveMenuAdapter extends MenuAdapter {

    @Inject
    NavigationManager navigationManager;

    private final boolean showDetail;

    public ChallengeObjectiveMenuAdapter(Activity activity, Item parentItem, List<Item> objectives, boolean showDetail) {
        super(activity);
        ((HasActivityComponent) activity).getComponent().inject(this);
        // The cast on the line above throws ClassCastException unless the activity implements
        // HasActivityComponent. Because injection comes first, navigationManager is already set
        // when init runs.
        init(activity, parentItem, objectives, MenuType.ITEM);
        this.showDetail = showDetail;
    }
}
