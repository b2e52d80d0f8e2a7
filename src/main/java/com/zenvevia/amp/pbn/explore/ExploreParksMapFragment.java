/*
 * Shows the Explore Parks map with an action-bar item that switches between map and list screen
 * modes. onCreate builds an ExploreMapLifecycleHelper and initialises it with the activity.
 * onCreateView hides the activity's getLl_pass layout. onCreateOptionsMenu adds the toggle only
 * when the helper reports a non-zero icon, and a selection is forwarded to the helper, which
 * toggles the slider's screen mode.
 */
package com.zenvevia.amp.pbn.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.map.gps_map.GoogleMapFragment;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;

/**
 * Fragment for the Explore Parks map.
 */
public class ExploreParksMapFragment extends GoogleMapFragment {
    private static final int ACTION_OPTION_TOGGLE_LIST_VIEW = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before init and before later callbacks call getMapLifecycleHelper;
        // this overwrites any value super.onCreate left in lifecycleHelper.
        lifecycleHelper = new ExploreMapLifecycleHelper();
        getMapLifecycleHelper().init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes ExploreParksMapActivity hosts this fragment; any other host throws
        // ClassCastException.
        LinearLayout ll = (((ExploreParksMapActivity) getActivity()).getLl_pass());
        if (ll != null)
            ll.setVisibility(View.GONE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(106);
        int iconId = ((ExploreMapLifecycleHelper)getMapLifecycleHelper()).getIconId();
        // getIconId returns 0 in search mode, so no toggle is shown then; otherwise MAP mode gets
        // the list icon and the other mode the map icon.
        if (iconId != 0)
            menu.add(
                Menu.NONE,
                ACTION_OPTION_TOGGLE_LIST_VIEW,
                1,
                "View List"
            )
            .setIcon(getResources().getDrawable(iconId))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((ExploreMapLifecycleHelper)getMapLifecycleHelper()).onOptionsItemSelected();

        // The item id is not checked, so any item routed here toggles the screen mode; returning
        // false leaves the event unconsumed for other handlers.
        return false;
    }

    @Override
    public MapLifecycleHelper getMapLifecycleHelper() {
        return lifecycleHelper;
    }
}
