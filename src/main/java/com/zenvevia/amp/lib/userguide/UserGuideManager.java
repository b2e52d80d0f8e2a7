package com.zenvevia.amp.lib.userguide;

import android.content.Context;
import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Opens the app's user guide: the item named by the "userguideitemid" app-domain setting.
 * Callers add a "bookmark" extra for the section to show.
 */
public class UserGuideManager {

	public static Intent getUserGuideIntent(Context context) {
		// When the setting is absent, item id 0 is looked up instead.
		int itemId = LibraryApplication.getAppDomainSettingInt("userguideitemid", 0);
		return LibraryApplication.getNavigationManager().getIntentForItemId(itemId);
	}
}
