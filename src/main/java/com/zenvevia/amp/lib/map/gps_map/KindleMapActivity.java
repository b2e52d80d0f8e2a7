/*
 * Runs a map screen as an activity rather than a fragment. It inflates the layout named by the
 * intent extras and lets the subclass's MapLifecycleHelper set up the map in it. It then forwards
 * the resume, pause, destroy and options-menu callbacks to that helper.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;

/**
 * A map screen on the devices without Google Maps: shows the layout given as "LayoutId" (else
 * R.layout.map_screen) with the map in it, run by the MapLifecycleHelper of the subclass.
 */
public abstract class KindleMapActivity extends AMPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        View view = getLayoutInflater().inflate(arguments.getInt("LayoutId", R.layout.map_screen), null);
        // getMapLifecycleHelper is called again in every callback. It must return the same helper
        // each time, because that helper keeps the screen's loaded and resumed state.
        MapLifecycleHelper lifecycleHelper = getMapLifecycleHelper();
        lifecycleHelper.init(this);
        setContentView(lifecycleHelper.onCreateView(view, getLayoutInflater(), null, arguments, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMapLifecycleHelper().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMapLifecycleHelper().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMapLifecycleHelper().onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMapLifecycleHelper().onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Plugins get the item first; the activity's default handling runs only when no plugin
        // took it.
        return getMapLifecycleHelper().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public abstract MapLifecycleHelper getMapLifecycleHelper();
}
