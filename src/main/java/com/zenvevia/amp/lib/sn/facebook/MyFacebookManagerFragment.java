package com.zenvevia.amp.lib.sn.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.facebook.UiLifecycleHelper;

/**
 * Headless fragment that a LoginButton logs in through; it hands the session's lifecycle and
 * the login result to the helper's status callback.
 */
public class MyFacebookManagerFragment extends Fragment {
	private FacebookHelper helper;
	private UiLifecycleHelper uiHelper;

	public static MyFacebookManagerFragment newInstance(FragmentActivity activity, FacebookHelper helper) {
		MyFacebookManagerFragment fragment = new MyFacebookManagerFragment();
		fragment.helper = helper;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that the system makes again has no helper handed in.
		if (helper == null) {
			helper = new FacebookHelper();
		}
		helper.getSession();
		uiHelper = new UiLifecycleHelper(getActivity(), helper.getStatusCallback());
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}
}
