/*
 * Passes a fragment's life on to an injected MapLifecycleHelper. The fragment injects itself when
 * it is created, inflates the layout and hands it to the helper to set up the map. It then
 * forwards the resume, pause, destroy and options-menu callbacks. The helper holds all the map
 * state; the fragment keeps only the reference.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;

import javax.inject.Inject;

/**
 * A map screen on Google Maps: shows the layout given as "LayoutId" (else R.layout.map_screen)
 * with the map in it, run by the screen's MapLifecycleHelper.
 */
public class GoogleMapFragment extends AmpFragment {

    @Inject
    protected MapLifecycleHelper lifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        // Without this the fragment never receives the options-menu callbacks that it forwards to
        // the helper.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle, so every lookup returns its default.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // Inflated with attachToRoot false, because the fragment returns the view rather than
        // adding it to the container.
        View view = inflater.inflate(arguments.getInt("LayoutId", R.layout.map_screen), container, false);
        // onCreateView calls init again; for the same activity that second call does nothing.
        getMapLifecycleHelper().init(getActivity());
        return getMapLifecycleHelper().onCreateView(view, inflater, container, arguments, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getMapLifecycleHelper().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMapLifecycleHelper().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMapLifecycleHelper().onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getMapLifecycleHelper().onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getMapLifecycleHelper().onOptionsItemSelected(item);
    }

    public MapLifecycleHelper getMapLifecycleHelper() {
        return lifecycleHelper;
    }
}
