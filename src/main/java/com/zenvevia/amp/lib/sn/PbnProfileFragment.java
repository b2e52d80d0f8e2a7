/*
 * Concrete profile screen built from the profile_pbn layout. On top of the base fragment's Twitter
 * and instructions handling, it adds a Facebook LoginButton, a Facebook name label and a post
 * button. The three-argument onCreateView passes the layout to the four-argument version, which
 * injects, runs the base setup, configures the LoginButton and fills the name label; the post
 * button is wired afterwards. Facebook state changes and setupUI both refresh the name through the
 * setupFacebookUserName overloads, which fall back to getView() and the helper's login state when
 * those are not given.
 */
package com.zenvevia.amp.lib.sn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

import javax.inject.Inject;

public class PbnProfileFragment extends AbstractProfileFragment {

  /**
   * A separate injected field from the base class's helper. fbSessionActive is read here, while
   * the name label reads helper, so whether they are the same object depends on the provider.
   */
  @Inject protected FacebookHelper facebookHelper;
  public static final String ADS_FACEBOOK_APP_ID = "facebookAppId";
  /**
   * Request code for the post activity. Its result reaches onActivityResult, which only hands it
   * to the base class.
   */
  private int POST_REQUEST = 1;
  private final String TAG = "PbnProfileFragment";

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState, int contentView) {
    ((HasActivityComponent) getActivity()).getComponent().inject(this);
    // The component inject above runs before the base setup so facebookHelper is set. The base
    // then registers this fragment as the Facebook listener and builds the lifecycle helper.
    View view = super.onCreateView(inflater, container, savedInstanceState, contentView);
    LoginButton authButton = (LoginButton) view.findViewById(R.id.facebook_button);
    authButton.setApplicationId(FacebookHelper.getAppId());

    // When the is_pbn resource is true, only public_profile and user_friends are requested;
    // otherwise the helper's PERMISSIONS list is used.
    if (getResources().getBoolean(R.bool.is_pbn)) {
      authButton.setReadPermissions(Arrays.asList("public_profile", "user_friends"));
    } else {
      authButton.setReadPermissions(FacebookHelper.PERMISSIONS);
    }
    // The view is passed in explicitly because getView() still returns null until onCreateView
    // returns.
    setupFacebookUserName(view);
    return view;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Hands the profile_pbn layout id to the four-argument overload, then wires the post button on
    // the result.
    View layout = this.onCreateView(inflater, container, savedInstanceState, R.layout.profile_pbn);
    this.setupPostButton(layout);
    return layout;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  //region Private Methods

  private void setupPostButton(View view) {
    // Read once when the listener is attached and captured by it, so clicks do not reread the
    // resource.
    final boolean isPbn = getResources().getBoolean(R.bool.is_pbn);
    final Button postButton = (Button) view.findViewById(R.id.post_button);
    postButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        boolean twitterLoggedIn = TwitterHelper.sharedHelper(getActivity()).loggedIn;

        // Either network is enough: a Twitter login or an active Facebook session opens the post
        // screen; with neither, an alert is shown instead.
        if (twitterLoggedIn || facebookHelper.fbSessionActive()) {

          Intent intent;
          if (isPbn) {
            intent = new Intent().setClass(getActivity(), ProfilePostModActivity.class);
          } else {
            intent = new Intent().setClass(getActivity(), ProfilePostActivity.class);
          }

          // The post activity receives the fixed name "Social Profile" in the "Name" extra.
          intent.putExtra("Name", "Social Profile");
          startActivityForResult(intent, POST_REQUEST);

        } else {
          AlertService.presentAlert(getActivity(), getString(R.string.sn_not_logged_in_title),
                                    getString(R.string.sn_not_logged_in_message));
        }
      }
    });
  }

  //endregion

  //region Facebook Methods

  protected void setupFacebookUserName() {

    // Uses getView(), so this overload only works after the view has been created.
    boolean loggedIn = getFacebookHelper().isLoggedIn();

    setupFacebookUserName(getView(), loggedIn);
  }

  protected void setupFacebookUserName(View rootView) {
    boolean loggedIn = getFacebookHelper().isLoggedIn();
    setupFacebookUserName(rootView, loggedIn);
  }

  protected void setupFacebookUserName(boolean loggedIn) {

    setupFacebookUserName(getView(), loggedIn);
  }

  /**
   * The name is shown only when logged in and the helper has a non-null name. INVISIBLE, unlike
   * GONE, keeps the label's space in the layout.
   */
  protected void setupFacebookUserName(View rootView, boolean loggedIn) {
    TextView loginText = (TextView) rootView.findViewById(R.id.facebook_login_id);

    if (loggedIn && helper.getLoginName() != null) {
      loginText.setText(helper.getLoginName());
      loginText.setVisibility(View.VISIBLE);
    } else {
      loginText.setVisibility(View.INVISIBLE);
    }

  }

  //endregion

  //region Overrides

  @Override
  public void onStateChange(boolean loggedIn) {
    // Uses getView(), so this relies on Facebook state changes arriving while the view exists.
    setupFacebookUserName(loggedIn);
  }

  @Override
  public void setupUI() {
    setupFacebookUserName();
  }

  /**
   * Differs from the base version: the username goes in its own twitter_login_id label, the status
   * text is fixed English, and the logged-out state also sets the button background. For example,
   * (false, true) hides the login label, sets the button to the login text and status to "Login
   * failed.", while the base version leaves the button text unchanged on failure.
   */
  @Override
  protected void updateTwitterElements(boolean loggedIn, boolean failure) {

    Log.d("PbnProfileActivity", "Start updateTwitterElements");

    TextView twitterStatus = (TextView) getView().findViewById(R.id.twitter_status);
    TextView twitterLogin = (TextView) getView().findViewById(R.id.twitter_login_id);
    final Button twitterButton = (Button) getView().findViewById(R.id.twitter_button);

    if (loggedIn) {

      twitterStatus.setText("Logged in as");

      twitterLogin.setText(TwitterHelper.sharedHelper(getActivity()).getUsername());
      twitterLogin.setVisibility(View.VISIBLE);
      // Only the text changes on login; the background set in the logged-out branch is not changed
      // here.
      twitterButton.setText(getResources().getString(R.string.logout_button_label));


    } else {
      twitterLogin.setVisibility(View.GONE);

      twitterButton.setBackgroundResource(R.drawable.twitter_login_sel);
      twitterButton.setText(getResources().getString(R.string.login));

      if (failure) {
        twitterStatus.setText("Login failed.");
      } else {
        twitterStatus.setText("");
      }
    }

  }

  @Override
  protected void logoutTwitter() {
    TwitterHelper.sharedHelper(getActivity()).logout();
    // Calls the overridden updateTwitterElements above, so the separate login label is hidden
    // after logout.
    updateTwitterElements(false, false);
  }
}
