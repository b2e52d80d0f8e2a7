/*
 * Supplies PBN versions of the map settings, map state delegate and map lifecycle helper by
 * overriding ActivityModule's protected hooks. The lifecycle helper is chosen by the concrete
 * class of the activity the module was built with, and each hook call builds new objects.
 */
package com.zenvevia.amp.pbn.di;

import android.app.Activity;

import com.zenvevia.amp.lib.challenge.ChallengeTileMapPlugin;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.pbn.map.cached.SelectMapActivity;
import com.zenvevia.amp.pbn.map.cached.SelectMapLifecycleHelper;
import com.zenvevia.amp.pbn.map.gps_map.PbnGoogleMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.PbnLifecycleHelper;
import com.zenvevia.amp.pbn.map.gps_map.PbnMapSettings;
import com.zenvevia.amp.pbn.map.gps_map.PbnMapStateDelegate;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleGoogleTileMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleTilePlugin;

@dagger.Module
public class PbnActivityModule extends ActivityModule {
	public PbnActivityModule(Activity activity) {
		super(activity);
	}
	
	@Override
	protected MapSettings getMapSettings() {
        return new PbnMapSettings();
    }
	
	@Override
	protected MapStateDelegate getMapStateDelegate() {
        return new PbnMapStateDelegate();
    }
	
	@Override
	protected MapLifecycleHelper getMapLifecycleHelper() {
        // This is an exact class comparison, not instanceof, so a subclass of SelectMapActivity
        // falls through to the later branches. For example, a SelectMapActivity gets tile and
        // slider plugins with the select-map helper.
        if (this.activity.getClass() == SelectMapActivity.class) {
            return new SelectMapLifecycleHelper(new TileMapPlugin(), new SliderPlugin(), getMapController());
        }
        if (this.activity.getClass() == PbnGoogleMapActivity.class || this.activity.getClass() == CycleGoogleTileMapActivity.class) {
            return new PbnLifecycleHelper(new CycleTilePlugin(), new SliderPlugin(), getMapController());
        } else {
            // Every other activity gets the generic helper, the only one that also carries a
            // ChallengeTileMapPlugin.
            return new MapLifecycleHelper(new TileMapPlugin(), new SliderPlugin(), new ChallengeTileMapPlugin(), getMapController());
        }
    }
	
}
