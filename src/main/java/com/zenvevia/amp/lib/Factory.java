/*
 * Opens an SOS alert by loading a service class by name through reflection, building it with the
 * given activity and calling its no-argument showSosAlert method. Any failure on that path, such
 * as the class not being present, is caught and only printed.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.facebook.Session;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.inject.Inject;

public class Factory {
	private static final String TAG = "Factory";
	private static Session session;
	private static ContentSyncer contentSyncer;
	private static FacebookHelper facebook;

	@Inject
	public Factory() {
	}

	public static void showSosAlert(Activity activity){
		try {
			Class<?> cls = Class
					.forName("com.zenvevia.amp.pbn.map.gps_map.sos.SosService");
			Class[] partypes = { Activity.class };
			Constructor<?> ct = cls.getConstructor(partypes);
	        Object[] arglist = { activity };
	        Method meth = cls.getMethod("showSosAlert", null);
	        // Passing null as the argument array means no arguments, matching the parameterless
	        // method looked up above.
	        meth.invoke(ct.newInstance(arglist), null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
