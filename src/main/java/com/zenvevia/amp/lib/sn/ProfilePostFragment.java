/*
 * Lets the user type one comment and post it to Twitter and Facebook together, then closes the
 * hosting activity once both networks have reported. The post button shows a progress dialog and
 * starts each post. Every network adds one to countSNFinish, through handleTweetResult,
 * finishedFacebookRequest or a direct call when that network is logged out, and finishedSNPost
 * closes the screen at two. If Facebook lacks publish permissions, handleAnnounce requests them
 * and posts again when the session reports an updated token. A one-minute handler forces
 * completion while the dialog still shows. The post button needs onResume to have run first,
 * because setupButtons assigns tHelper.
 */
package com.zenvevia.amp.lib.sn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.photoshare.AbstractPhotoFragment;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.FacebookPostListener;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ProfilePostFragment extends AbstractPhotoFragment implements FacebookPostListener, TwitterHelper.TweetDelegate {
	private final String TAG = "ProfilePostActivity";
	/**
	 * Forwards every Facebook session state change to onSessionStateChange. It is attached both to
	 * the session and to the permission request, so a granted permission can restart the pending
	 * post.
	 */
	protected Session.StatusCallback callback;
	/**
	 * Shared Twitter helper; null until setupButtons (or a subclass) assigns it.
	 */
	TwitterHelper tHelper;
	@Inject
	protected FacebookHelper helper;
    /**
     * Number of networks that have reported since the last post click; set to 0 on each click and
     * again when it reaches 2.
     */
    private int countSNFinish;
    private EditText textBox;
    /**
     * True while a Facebook post waits for publish permissions; tokenUpdated only posts again
     * while it is set.
     */
    private boolean pendingAnnounce = false;

    /**
     * Request code for the permission request, matched again in onActivityResult.
     */
    private static final int REAUTH_ACTIVITY_CODE = 100;
    /**
     * Progress dialog for the running post; StopPostsHandler reads isShowing() to tell whether a
     * post is still open.
     */
    protected ProgressDialog dialog;

    public ProfilePostFragment() {
    	// Create a callback for the updates
    	this.callback = new Session.StatusCallback() {
    		@Override
    		public void call(Session session, SessionState state, Exception exception) {
    			onSessionStateChange(session, state, exception);
    		}
    	};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:"+rootId);
		// Uses the default profile_post layout; subclasses pass their own layout to the
		// four-argument overload below.
		return onCreateView(inflater, container, savedInstanceState, R.layout.profile_post);
	}
	
	/**
	 * Inflates the given layout through the superclass, then wires the comment box, background,
	 * title colour and the post and photo buttons; subclasses change behaviour by overriding
	 * setupPostButton and setupPhotoButton.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layout) {
		View view = super.onCreateView(inflater, container, savedInstanceState, layout);
		
		// UI Setup
		textBox = (EditText) view.findViewById(R.id.comment_box);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		setupBackground(linearLayout);
		setupPostButton(view);
		setupPhotoButton(view);
		setupTextColors(view);
		
		return view;
	}

	// This gets called from onCreateView to set the color of the title
	protected void setupTextColors(View view) {
		TextView commentTitle = (TextView) view.findViewById(R.id.comment_title);
		setTextColor(commentTitle);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	/**
	 * Passes only the permission request's result to the active Facebook session, which completes
	 * the request and fires callback; other request codes go only to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    Session session;
	    switch (requestCode) {
	    case REAUTH_ACTIVITY_CODE:
	    	session = Session.getActiveSession();
	    	Log.d(TAG, "reauth activity result");
	    	if (session != null) {
	    		session.onActivityResult(getActivity(), requestCode, resultCode, data);
	    	}
	        break;
	    }
	}
	
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reads login state again on every resume, so the indicators match the helpers' current
        // state.
        setupButtons();
    }
	
	/**
	 * Sets each indicator image from its network's login state and shows the logged-in message if
	 * either network is logged in; for example Twitter off and Facebook on gives
	 * logged_in_message. Indicator or text views missing from the layout are skipped.
	 */
	public void setupButtons() {
        ImageView facebookImage = (ImageView) getView().findViewById(R.id.facebook_indicator);
        ImageView twitterImage = (ImageView) getView().findViewById(R.id.twitter_indicator);
        
        boolean haveLogIn = false;
        // tHelper is assigned here, so the post button needs onResume to have run.
        tHelper = TwitterHelper.sharedHelper(getActivity());
        if (twitterImage != null) {
        	if (tHelper.loggedIn) {
        		haveLogIn = true;
        		twitterImage.setImageResource(R.drawable.twitter_on_indicator);	
        	} else {
        		twitterImage.setImageResource(R.drawable.twitter_off_indicator);	
        	}
        }
        
        if (facebookImage != null) {
	        if (helper.fbSessionActive()) {
	        	haveLogIn = true;
	        	facebookImage.setImageResource(R.drawable.facebook_on_indicator);
	        } else {
	        	facebookImage.setImageResource(R.drawable.facebook_off_indicator);
	        }
        }
        
        TextView tv = (TextView) getView().findViewById(R.id.logged_in_tv);
        if (tv != null) {
        	if (haveLogIn) {
        		tv.setText(getString(R.string.logged_in_message));
        	} else {
        		tv.setText(getString(R.string.logged_out_message));
        	}
        }
	}
	
	public void setupPostButton(View view) {
		Button postButton = (Button) view.findViewById(R.id.post_button);
		
		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "Clicked the post button!!");
				// Make sure at least one of the user's social networks is connected
        		if (!tHelper.loggedIn && !helper.fbSessionActive()) {
            		AlertService.presentAlert(getActivity(), getString(R.string.sn_not_logged_in_title), getString(R.string.sn_not_logged_in_message));
        		} else { // Submit comment if user's social networks are connected
        			// When the service returns false, the click ends here without posting.
        			boolean allow = ConnectionModeService.isOperationAllowedAndShowAlert(getActivity(), "Posting to social networks");
        			if (allow) {
		        		// Trimming means a comment of only spaces counts as empty.
		        		if (textBox.getText().toString().trim().length() < 1) {
		        			AlertService.presentAlert(getActivity(), getString(R.string.sn_post_error_title), getString(R.string.sn_post_error_empty_post));
		        		} else {
                            AnalyticsManager.snComment();
                            // Reset before either network can report, so an earlier post's count
                            // cannot close this one.
                            countSNFinish = 0;
                            // Reuses a dialog that is already showing instead of stacking a second
                            // one.
                            if (dialog == null || ! dialog.isShowing()) {
                                dialog = ProgressDialog.show(getActivity(), "", "Posting. . .", true);
                            }
		        			// Each network adds exactly one: a logged-out Twitter is counted at
		        			// once, and a logged-out Facebook is reported with an empty, non-null
		        			// response so no error alert appears.
		        			if (tHelper.loggedIn) {
		        				tHelper.postTweet(textBox.getText().toString(), ProfilePostFragment.this);
		        			} else {
		        				finishedSNPost();
		        			}
			        		if (helper.fbSessionActive()) {
	                            handleAnnounce();
			        		} else {
			        			finishedFacebookRequest("");
			        		}
		        			// Set a time bomb in case either of the posts dies/takes too long.
                            Handler myHandler = new StopPostsHandler();
                            Message m = new Message();
                            // 60000 ms is one minute; the handler acts only if the dialog is still
                            // showing then.
                            myHandler.sendMessageDelayed(m, 60000);
		        		}
        			}
        		}
			}       
		});
	}


    /**
     * Posts to Facebook only when the session is open and already holds every permission listed in
     * R.array.facebook_permissions. Otherwise it requests them, marks the post pending and
     * returns; the post is retried from tokenUpdated. With no open session nothing is posted here.
     */
    private void handleAnnounce() {
        // Cleared first so one granted request leads to at most one retry through tokenUpdated.
        pendingAnnounce = false;
        Session session = Session.getActiveSession();
        if ( session != null && session.isOpened()) {
            // Check for publish permissions
            List<String> permissions = session.getPermissions();
            List<String> newPermissions = Arrays.asList(getResources().getStringArray(R.array.facebook_permissions));
            // Every listed permission must be present; for example a session holding one of two
            // listed permissions still triggers a request.
            if (!permissions.containsAll(newPermissions)) {
                pendingAnnounce = true;
                // Registers callback so the session's OPENED_TOKEN_UPDATED change reaches
                // onSessionStateChange.
                session.addCallback(callback);
                requestPublishPermissions(getActivity(), session, newPermissions, REAUTH_ACTIVITY_CODE);
                return;
            }
            helper.postWithoutPrompt(getActivity(), textBox.getText().toString(), this);
        }
    }

    /**
     * Builds the publish-permission request against this fragment, so the result returns through
     * onActivityResult. The request code set is REAUTH_ACTIVITY_CODE, which is the value
     * onActivityResult matches.
     */
    void requestPublishPermissions(Activity activity, Session session,
                                   List<String> stringList, int activityRequestCode) {
        if (session != null) {
            Session.NewPermissionsRequest request =
                    new Session.NewPermissionsRequest(this, stringList);
            request.setRequestCode(REAUTH_ACTIVITY_CODE);
            // Tries single sign-on first and falls back to the SDK's own login dialog.
            request.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            request.setCallback(callback);
            session.requestNewPublishPermissions(request);
        }
    }

    /**
     * Only an open session moving to OPENED_TOKEN_UPDATED, the state reported after new
     * permissions are granted, leads to a retry.
     */
    protected void onSessionStateChange (Session session, SessionState state, Exception exception) {
        if (session != null && session.isOpened()) {
            if (state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
                tokenUpdated();
            }
        }
    }

    private void tokenUpdated() {
        if (pendingAnnounce) {
            handleAnnounce();
        }
    }

	/**
	 * The photo menu is offered only with an active Facebook session. Item 0 takes a photo if the
	 * device has a camera, item 1 opens the chooser, and any other item cancels.
	 */
	public void setupPhotoButton(View view) {
		Button photoButton = (Button) view.findViewById(R.id.photo_button);
		photoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (helper.fbSessionActive()) {
					final CharSequence[] items = {getString(R.string.fb_take_photo_option), getString(R.string.fb_choose_photo_option), getString(R.string.fb_cancel_photo_option)};
				    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	
				    builder.setTitle(getString(R.string.fb_photo_share_title));
				    builder.setItems(items, new DialogInterface.OnClickListener() {
				    	
				        @Override
						public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {
                                // Checks the application context's package manager for a camera,
                                // so devices without one get an alert instead of the camera flow.
                                if (LibraryApplication.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                    handleTakePhoto();
                                } else {
                                    AlertService.presentAlert(getActivity(), getString(R.string.no_camera_title), getString(R.string.no_camera_message));
                                }
                            } else if (item == 1) {
                                dialog.dismiss();
                                handleChoosePhoto();
                            } else {
                                dialog.dismiss();
                            }
				        }
				    });
				    builder.create().show();
	
				} else {
					AlertService.presentAlert(getActivity(), "", getString(R.string.fb_photo_share_login_message));
				}
			}
		});
	}

	/**
	 * Facebook may report from another thread, so the alert and count are moved onto the UI
	 * thread. A null response means the post failed and shows an alert; a failed post is still
	 * counted so the screen can close.
	 */
	@Override
	public void finishedFacebookRequest(final String response) {
		// A report that arrives after the screen has gone has nothing to close.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Start finished Facebook request");
				// The empty string sent for a logged-out Facebook is not null, so it skips this
				// alert.
				if (response == null) {
					AlertService.presentAlert(getActivity(), getString(R.string.fb_post_error_title), getString(R.string.fb_post_error_message));
		        }
		        finishedSNPost();
			}
		});
	}
	
	/**
	 * One network has reported.
	 */
	public void finishedSNPost() { finishedSNPost(1);}
	
	/**
	 * Adds numFinished to the count and closes once it reaches 2 or more. For example a tweet adds
	 * 1 and Facebook adds 1 for a total of 2; after only the tweet, the timer's 2 gives 3, which
	 * also closes.
	 */
	public void finishedSNPost(int numFinished) {
		Log.d(TAG, "Start finished SNPost request");
		countSNFinish += numFinished;
		Log.d(TAG, "count SNFinish is " + countSNFinish);
		if (countSNFinish >= 2) {
            // Reset before finishing, so any report that arrives late starts again from zero.
            countSNFinish = 0;
	        Log.d(TAG, "dismiss dialog");
			dialog.dismiss();
			getActivity().finish();
		}
	}

	/**
	 * Shows an alert when the tweet failed but counts it either way; it returns without counting
	 * when the activity has gone.
	 */
	@Override
	public void handleTweetResult(boolean success) {
		if (getActivity() == null) {
			return;
		}
		if (!success) {
        	AlertService.presentAlert(getActivity(), getString(R.string.tweet_error_title), getString(R.string.tweet_error_message));
        }
		finishedSNPost();
	}
    /**
     * Created on the clicking thread, so its delayed message is handled on that thread's looper
     * after one minute.
     */
    class StopPostsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG,"force stop if not stopped");

            // The post is still open while its dialog shows, whether or not a network has
            // reported; a screen that has gone is left alone.
            if (dialog.isShowing() && getActivity() != null) {
                // Stops the pending tweet only when a Twitter post could have started.
                if (tHelper != null && tHelper.loggedIn) {
                    tHelper.stopTweet();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertService.presentAlert(getActivity(), getString(R.string.sn_post_error_title), getString(R.string.sn_post_error_message));
                        finishedSNPost(2); // force completion so the screen is closed
                    }
                });
            }
        }
    }

}
