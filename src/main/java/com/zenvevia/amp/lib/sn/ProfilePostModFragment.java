/*
 * Variant of the post screen that uses the profile_post_gps layout and has no photo button.
 * Instead of indicator images it shows Facebook and Twitter buttons. Each button's background
 * shows that network's login state, and a click opens PbnProfileActivity with the fragment's
 * "Content" argument and a login name. Posting still uses the parent's post button, rewired in
 * onActivityCreated once tHelper is set. The class declares its own injected helper, which the
 * methods here read.
 */
package com.zenvevia.amp.lib.sn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;

import javax.inject.Inject;

public class ProfilePostModFragment extends ProfilePostFragment{
	
	private final String TAG = "ProfilePostModFragment";
	/**
	 * Hides the parent's helper field: methods in this class read this one, while the parent's
	 * methods read the parent's own, filled by the supertype injector.
	 */
	@Inject
	FacebookHelper helper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:"+rootId);

		// The four-argument overload still wires the post button and calls this class's empty
		// setupPhotoButton.
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.profile_post_gps);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned here so the Twitter button and the post button can read tHelper before onResume
		// has run.
		tHelper = TwitterHelper.sharedHelper(getActivity());
		setupFacebookButton();
		setupTwitterButton();
		// Wires the post button again now that tHelper is set; the new listener replaces the one
		// set during view creation.
		setupPostButton(getView());

	}

    /**
     * Left empty, so no photo button is wired for this layout.
     */
    @Override
    public void setupPhotoButton(View view) {
        // do nothing
    }
	
	/**
	 * Called from the parent's onResume; it refreshes the two buttons' backgrounds instead of the
	 * parent's indicator images and does not reassign tHelper.
	 */
	public void setupButtons() {
		setupFacebookButton();
		setupTwitterButton();
	}
	
	private void setupFacebookButton(){
		Button fbButton = (Button) getView().findViewById(R.id.fbloginbutton);


        if(helper.fbSessionActive()) {
        	fbButton.setBackgroundResource(R.drawable.facebook_on_indicator);
        } else {
        	fbButton.setBackgroundResource(R.drawable.facebook_off_indicator);
        }
        
		fbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PbnProfileActivity.class);
                // Reads the "Content" argument, so the fragment must have been given arguments.
                intent.putExtra("Content", getArguments().getString("Content"));
                intent.putExtra("Name","Facebook Login");
                startActivity(intent);
			}
		});
	}
	
	private void setupTwitterButton(){
		Button twitButton = (Button) getView().findViewById(R.id.twitloginbutton);

        // Reads tHelper, which onActivityCreated sets before calling this method.
        if(tHelper.loggedIn)
        {
        	twitButton.setBackgroundResource(R.drawable.twitter_on_indicator);
        } else {
        	twitButton.setBackgroundResource(R.drawable.twitter_off_indicator);
        }

		twitButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PbnProfileActivity.class);
                intent.putExtra("Content", getArguments().getString("Content"));
                intent.putExtra("Name", "Twitter Login");
                startActivity(intent);
			}
		});
	}
}
