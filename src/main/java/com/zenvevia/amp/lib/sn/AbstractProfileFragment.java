/*
 * Base profile screen with Facebook and Twitter login sections and an HTML instructions WebView.
 * onCreate injects the FacebookHelper. onCreateView then registers this fragment as the helper's
 * state listener and builds the UiLifecycleHelper, which the resume, pause, destroy, save-state
 * and activity-result callbacks all forward to. onActivityCreated checks the connection mode and,
 * if use is allowed, loads the instructions and shows or hides each social section based on app
 * domain settings. A Twitter login comes back through onActivityResult and updates the UI through
 * a Handler. The listener and delegate hooks are empty here for subclasses to fill.
 */
package com.zenvevia.amp.lib.sn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;

import javax.inject.Inject;

public class AbstractProfileFragment extends AmpFragment
    implements AbstractWebviewManager.WebviewManagerDelegate,
    FacebookHelper.FacebookStateChangeListener {

  private final String TAG = "AbstractProfileFragment";
  private String content;

  @Inject FacebookHelper helper;
  /**
   * Stays null until onCreateView assigns it, while onResume, onPause, onDestroy,
   * onSaveInstanceState and onActivityResult all dereference it, so they depend on the view having
   * been created first.
   */
  public UiLifecycleHelper uiHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((HasActivityComponent) getActivity()).getComponent().inject(this);
    super.onCreate(savedInstanceState);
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

  /**
   * Delegate callback that replaces the instructions HTML. clearCache(false) clears only the
   * in-memory cache, not the disk files. The drawable base URL lets relative image paths in the
   * HTML resolve to app drawable resources.
   */
  @Override
  public void reloadWebview(String content) {
    WebView instructions = (WebView) getView().findViewById(R.id.instructions_text);
    instructions.clearCache(false);
    instructions.loadDataWithBaseURL("file:///android_res/drawable/", content, "text/html", "UTF8",
                                     null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                           int contentView) {
    // rootId is inherited from AmpFragment; contentView is the layout id the base class inflates.
    Log.d(TAG, "onCreateView:" + rootId);
    View view = super.onCreateView(inflater, container, savedInstanceState, contentView);
    setupContent(view);
    //Facebook set up
    helper.getSession();
    // Registers this fragment so Facebook login changes reach onStateChange, which subclasses
    // override.
    helper.setStateChangeListener(this);


    uiHelper = new UiLifecycleHelper(getActivity(), helper.getStatusCallback());
    // The saved state is passed on so the Facebook lifecycle helper can restore its own state on
    // recreation.
    uiHelper.onCreate(savedInstanceState);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setupBackground();

    // keep the soft keyboard hidden
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // checkConnected both tests the mode and shows an alert when use is refused. In that case
    // nothing below runs: instructions are not loaded and both social sections keep their inflated
    // visibility.
    boolean allow = checkConnected();
    LinearLayout fbLayout = (LinearLayout) getView().findViewById(R.id.facebook);
    LinearLayout twitterLayout = (LinearLayout) getView().findViewById(R.id.twitter);

    if (allow) {
      setupInstructions();
      // The Facebook section is only hidden here; configuring its button is left to subclasses,
      // while Twitter is set up directly.
      if (!facebookEnabled()) {
        fbLayout.setVisibility(View.GONE);
      }

      if (twitterEnabled()) {
        setupTwitter();
      } else {
        twitterLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * True only when the setting exists and parses as "true", ignoring case. A missing value or any
   * other text, such as "yes", gives false.
   */
  public boolean facebookEnabled() {

    String enabled = LibraryApplication.getAppDomainSetting("facebookenabled");
    if (enabled != null && Boolean.parseBoolean(enabled)) {
      return true;
    }
    return false;
  }

  public boolean twitterEnabled() {

    String enabled = LibraryApplication.getAppDomainSetting("twitterenabled");


    if (enabled != null && Boolean.parseBoolean(enabled)) {
      return true;
    }

    return false;
  }

  /**
   * The text is passed to the alert as the prefix describing the blocked feature.
   */
  public boolean checkConnected() {
    return ConnectionModeService.isOperationAllowedAndShowAlert(
        this.getActivity(), "Use of social networking features ");
  }

  protected void setupContent(View view) {
    // Hides profile info when not in connected mode
    LinearLayout profileLayout = (LinearLayout) view.findViewById(R.id.profile_layout);
    // Layouts without profile_layout are skipped. The section is only ever hidden here, never
    // shown again.
    if (profileLayout != null) {
      if (!ConnectionModeService.isConnectedMode()) {
        profileLayout.setVisibility(View.GONE);
      }
    }
  }

  private void setupBackground() {

    ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
    setupBackground(scrollView);
  }

  protected void setupInstructions() {
    WebView instructions = (WebView) getView().findViewById(R.id.instructions_text);

    if (instructions != null) {
      // Fully transparent (alpha 0) so the ScrollView background set in setupBackground shows
      // through.
      instructions.setBackgroundColor(0x00000000);
      instructions.setHorizontalScrollBarEnabled(false);


      // The fragment must have been given an arguments Bundle, because getArguments() returns null
      // otherwise. A missing "Content" key simply leaves the WebView empty.
      content = getArguments().getString("Content");

      Log.d(TAG, "content is " + content);

      if (content != null) {
        WebViewManager wvMan = new WebViewManager(rootId);
        // The raw content goes through WebViewManager, built with this fragment's rootId, and the
        // resulting HTML is loaded unchanged.
        String data = wvMan.getHtmlContent(this, content, true, "profile");
        loadWebviewContent(data);
      }
    }
  }

  //region Twitter Methods

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    Log.i(TAG, "onActivityResult: resultCode" + resultCode + " requestCode: " + requestCode);
    // The result goes first to the Facebook lifecycle helper and then to the active Facebook
    // session, which is assumed to exist. Only after that is the Twitter case checked.
    uiHelper.onActivityResult(requestCode, resultCode, data);
    Session.getActiveSession()
        .onActivityResult(getActivity(), requestCode, resultCode, data);
    // TwitterHelper.LOGIN_REQUEST is the request code whose result carries the Twitter callback in
    // the "Url" extra; data is assumed non-null on RESULT_OK.
    if (resultCode == Activity.RESULT_OK && requestCode == TwitterHelper.LOGIN_REQUEST) {
      String url = data.getStringExtra("Url");
      Uri uri = Uri.parse(url);
      // Check to see if we received a twitter login callback
      if (uri != null && uri.toString().startsWith("amp://twitter")) {
        // A Handler built with no arguments is bound to the current thread's Looper (here the UI
        // thread), so the callback can touch views. arg1 == 1 means logged in; any other value
        // means not.
        Handler handler = new Handler() {
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean loggedIn = false;
            if (msg.arg1 == 1) loggedIn = true;

            // failure is always passed as false, so a failed Twitter callback shows the plain
            // logged-out state rather than the failure message.
            updateTwitterElements(loggedIn, false);
          }
        };

        TwitterHelper.sharedHelper(getActivity()).handleLoginCallback(uri, handler);
      }
    }
  }

  /**
   * Draws the initial state, then wires one button that toggles. The logged-in flag is read again
   * at click time, so the button follows later logins and logouts.
   */
  protected void setupTwitter() {
    if (TwitterHelper.sharedHelper(getActivity()).loggedIn) {
      updateTwitterElements(true, false);
    } else {
      updateTwitterElements(false, false);
    }

    final Button twitterButton = (Button) getView().findViewById(R.id.twitter_button);

    twitterButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (TwitterHelper.sharedHelper(getActivity()).loggedIn) {
          logoutTwitter();
        } else {

          loginTwitter();
        }
      }
    });
  }

  protected void logoutTwitter() {
    TwitterHelper.sharedHelper(getActivity()).logout();
    updateTwitterElements(false, false);

  }

  protected void loginTwitter() {
    AnalyticsManager.twitterLogin();
    // Records the analytics event before starting. Completion is expected back in onActivityResult
    // under TwitterHelper.LOGIN_REQUEST.
    TwitterHelper.sharedHelper(this.getActivity())
        .login(this, LibraryApplication.context.getPackageName());
  }

  /**
   * Three outcomes. (true, any): status becomes the label plus the username and the button says
   * logout. (false, true): status shows the failure message and the button text is left as it was.
   * (false, false): status is empty and the button says login.
   */
  protected void updateTwitterElements(boolean loggedIn, boolean failure) {


    TextView twitterStatus = (TextView) getView().findViewById(R.id.twitter_status);
    final Button twitterButton = (Button) getView().findViewById(R.id.twitter_button);

    if (loggedIn) {
      twitterStatus.setText(
          getString(R.string.logged_in_as_label) + TwitterHelper.sharedHelper(getActivity())
              .getUsername());
      twitterButton.setText(getString(R.string.logout_button_label));

    } else {
      // Status is cleared first so that only the failure branch leaves text in it.
      twitterStatus.setText("");
      if (failure) {
        twitterStatus.setText(getString(R.string.login_failed_message));
      } else {
        twitterButton.setText(getString(R.string.login_button_label));
      }
    }
  }

  /**
   * Unlike reloadWebview, this loads without clearing the WebView cache first.
   */
  public void loadWebviewContent(String content) {
    WebView webview = (WebView) getView().findViewById(R.id.instructions_text);
    webview.loadDataWithBaseURL("file:///android_res/drawable/", content, "text/html", "UTF8",
                                null);
  }

  //endregion

  protected FacebookHelper getFacebookHelper() {
    return helper;
  }

  /**
   * Empty here; PbnProfileFragment overrides it to refresh the Facebook name label.
   */
  @Override
  public void onStateChange(boolean loggedIn) {
    // implement in child classes
  }

  /**
   * No-op in the base class; PbnProfileFragment overrides it to refresh the Facebook name.
   */
  @Override
  public void setupUI() {
    //   implement in child class
  }

  /**
   * No-op for the WebviewManagerDelegate image-download start event.
   */
  @Override
  public void onStartImageDownload() {
    // implement in child class    
  }

  /**
   * No-op for the WebviewManagerDelegate image-download completion event.
   */
  @Override
  public void onCompleteImageDownload() {
    // implement in child class 
  }

}
