/*
 * Application subclass that builds and exposes the Pbn dependency graph. buildApplicationComponent
 * stores a PbnApplicationComponent in the inherited component field, and getPbnComponent casts
 * that same field back. provideActivityComponent builds a new activity graph on top of it for each
 * activity, so the application component must be built before either is used. Static helpers
 * resolve the proxy guid and test the device's manufacturer and model.
 */
package com.zenvevia.amp.pbn;

import android.app.Activity;
import android.os.Build;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ApplicationComponent;
import com.zenvevia.amp.pbn.di.DaggerPbnActivityComponent;
import com.zenvevia.amp.pbn.di.DaggerPbnApplicationComponent;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;
import com.zenvevia.amp.pbn.di.PbnActivityModule;
import com.zenvevia.amp.pbn.di.PbnApplicationComponent;
import com.zenvevia.amp.pbn.di.PbnModule;
import com.zenvevia.amp.pbn.lib.R;

public class PBNApplication extends LibraryApplication implements HasPbnApplicationComponent {

	public void onCreate() {
		super.onCreate();
	}

	public static String getPrxGuid() {
		String guid = getAppDomainSetting("prxguid");
		// A null or empty domain setting falls back to the app_guid string resource, so a guid is
		// returned even when no setting has been stored.
		if (guid == null || guid.equals("")) {
			guid = context.getResources().getString(R.string.app_guid);
		}
		return guid;
	}

	public static boolean isInstalledOnKindleFire() {
		// The manufacturer must match case-insensitively, and then the model must either equal the
		// full name case-insensitively or start with uppercase KF, which is a case-sensitive
		// check.
		return Build.MANUFACTURER.equalsIgnoreCase("amazon") && (Build.MODEL.equalsIgnoreCase("kindle fire") || Build.MODEL.startsWith("KF"));
	}

    @Override
    public ApplicationComponent getComponent() {
        return component;
    }

    @Override
    public PbnApplicationComponent getPbnComponent() {
        // The cast holds only because buildApplicationComponent assigns a PbnApplicationComponent;
        // any other component in the field would throw ClassCastException.
        return (PbnApplicationComponent)getComponent();
    }

    @Override
    public void buildApplicationComponent() {
        component = DaggerPbnApplicationComponent.builder()
                .ampModule(new PbnModule(this))
                .build();
    }

    @Override
    public ActivityComponent provideActivityComponent(Activity activity) {
        return DaggerPbnActivityComponent.builder()
                .pbnApplicationComponent(getPbnComponent())
                .activityModule(new PbnActivityModule(activity))
                .build();
    }
}
