/*
 * Decides when to ask the user to register for scoring, shows the registration choices (Facebook,
 * name and email, or none) and sends the chosen details to the scoring service in the background.
 * A prompt counter, the stored name and email, a registered flag and a generated registration id
 * all live in the private ScoringPrefs preferences, which the dialog code and RegisterTask both
 * read and write. showRegistrationDialog is the entry point, and it stores the activity and
 * listener in fields that the dialog callbacks use later. Either it or handleDontRegister must run
 * before any dialog method. Finishing a registration or declining calls the listener's
 * onRegistered without waiting for the network request to finish.
 */
package com.zenvevia.amp.lib.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.lib.sn.facebook.MyFacebookManagerFragment;
import com.zenvevia.amp.lib.util.EmailValidator;
import com.facebook.widget.LoginButton;

import java.util.Arrays;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Handles retaining the registration data for scoring
 */
public class RegisterUser {
	private static final String TAG = "RegisterUser";
	
	private static final String SCORING_PREFS = "ScoringPrefs";
    private static final String IS_REG_PREF = "IsRegistered";
    private static final String NAME_PREF = "Name";
    private static final String EMAIL_PREF = "Email";
    private static final String REG_ID_PREF = "RegistrationId";
    private static final String REG_SHOW_COUNT = "RegistrationPromptCounter";
    private static final int COUNT_BETWEEN_REGISTRATION_PROMPT = 5;
    /**
     * Set by showRegistrationDialog or handleDontRegister and used later by every dialog builder,
     * so it holds whichever activity made the last such call.
     */
    private FragmentActivity activity;
    
    @Inject HostProvider hostProvider;
    @Inject FacebookHelper helper;
    
    /**
     * Kept in a field so that dialog button callbacks, which run after showRegistrationDialog
     * returns, can still report completion; each new call replaces it.
     */
    private onRegisteredListener listener;

    
    /**
     * Callback for registering user
     */
    public interface onRegisteredListener{
    	/* Called when the registration flow is finished */
    	void onRegistered();
    }
    
    /**
     * Request body sent to the scoring service's api/Register endpoint by RegisterTask.
     */
    private class UserRegisterTO
    {
    	public String email;
    	public String fullName;
    	public int appId;
    	public String pushType;
    	public String id;
    	public String pushNotificationId;

		public UserRegisterTO(String email, String fullName, String id) {
			this.email = email;
			this.fullName = fullName;
			// Integer.parseInt throws NumberFormatException if the app domain id is not a plain
			// decimal number, which would fail the background task.
			this.appId = Integer.parseInt(AppDomain.getAppDomainID());
			pushType = "GCM";
			this.id = id;
			this.pushNotificationId = Messaging.getRegistrationId();
		}
    }
        
    /**
     * The constructor injects into itself through the application component, so
     * LibraryApplication.context must implement HasApplicationComponent or the cast throws
     * ClassCastException.
     */
    @Inject
    public RegisterUser() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }
    
    /**
     * shows the registration dialog once every COUNT_BETWEEN_REGISTRATION_PROMPT calls;
     * if the user already entered an email, registers silently instead of showing it
     */
    public void showRegistrationDialog(final String registrationOptions, final FragmentActivity activity, onRegisteredListener listener){
    	Log.d(TAG, "show registration dialog");
    	// When this returns false the listener fires immediately, so callers get exactly one
    	// onRegistered callback per call; when the prompt is shown, it fires once the user answers it.
    	if(shouldShowRegisterDialog())
        {
	        this.activity = activity;
	        this.listener = listener;
	        // The stored state picks the branch: no email means the user has never submitted
	        // details, so the prompt is shown.
	        SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
	        boolean registered = settings.getBoolean(IS_REG_PREF, false);
	        final String name = settings.getString(NAME_PREF, null);
	        final String email = settings.getString(EMAIL_PREF, null);
	        if(registered==false && email==null){
	        	Log.d(TAG, "show registration prompt");
	    		showRegisterPrompt(registrationOptions);
            }
	        else if(email != null)
	        {
	        	Log.d(TAG, "already attempted to register, register silently");
	        	RegisterTask task = new RegisterTask(email, name);
				task.execute();
	        	// The listener is called right after the task starts, not when the request
	        	// completes.
	        	listener.onRegistered();
	        }
	        else
	        	listener.onRegistered();
        }
    	else
    		listener.onRegistered();
    	// Runs on every call, whichever branch was taken. For example, a stored count of 0 shows
    	// the prompt and stores 1; counts 1 to 4 skip it; 4 wraps to 0, so the prompt is due on
    	// the 1st, 6th, 11th call and so on.
    	incrementRegistrationPromptCount();
    }
    
    /**
     * if the registration prompt counter == 0, we return true
     * to show the registration dialog
     * @return true if we should show the registration dialog or  false if we shouldnt
     */
    private boolean shouldShowRegisterDialog()
    {
		SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
		int count = settings.getInt(REG_SHOW_COUNT, 0);
		// A missing counter reads as 0, so the very first call shows the prompt.
		return (count % COUNT_BETWEEN_REGISTRATION_PROMPT == 0);
    }

    /**
     * increments the registration prompt counter 
     */
    private void incrementRegistrationPromptCount()
    {
    	SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
    	int count = settings.getInt(REG_SHOW_COUNT, 0);
    	SharedPreferences.Editor edit = settings.edit();
    	// The modulo keeps the stored value in the range 0 to 4, so it never overflows however
    	// often this is called.
    	edit.putInt(REG_SHOW_COUNT, (count + 1) % COUNT_BETWEEN_REGISTRATION_PROMPT);
    	edit.apply();
    }

	/**
	 * handles the don't register option
	 */
	public void handleDontRegister(final FragmentActivity activity, onRegisteredListener listener){
		// Nothing records that the user declined. Only a registration id is ensured, so the prompt
		// can appear again when the counter comes round.
		this.activity = activity;
		this.listener = listener;
		createRegistrationId();
		listener.onRegistered();
	}
	
	private void handleRegisterButton(View view, Dialog dialog) 
	{
		EditText name = (EditText)view.findViewById(R.id.name);
		EditText email = (EditText)view.findViewById(R.id.email);
		// The name must have at least 2 characters. On either validation failure a toast is shown
		// and the dialog stays open so the user can correct the input.
		if(name.getText().toString().length() < 2)
			Toast.makeText(activity, R.string.invalid_name, Toast.LENGTH_LONG).show();
		else if(!EmailValidator.isValidEmailAddress(email.getText().toString()))
			Toast.makeText(activity, R.string.invalid_email, Toast.LENGTH_LONG).show();
		else {
			handleRegister(email.getText().toString(), name.getText().toString());
			dialog.dismiss();
		}
	}
	
	/**
	 * shows popup for user to pick their choice of registration action
	 */
	private void showRegisterPrompt(final String registrationOptions){
		// registrationOptions must be non-null. Options are found by case-insensitive substring,
		// so for example "Email,None" gives manual and none but not Facebook, and leads to the
		// standard dialog.
		String reg = registrationOptions.toLowerCase();
		final boolean hasFbLogin = reg.contains("facebook");
		final boolean hasManualLogin = reg.contains("email");
		final boolean hasNoLogin = reg.contains("none");
		if(hasManualLogin && !hasFbLogin && !hasNoLogin)
		{ // if we have only the manual login option, show it immediately
			showUserDataDialog();
		}
		else if(hasFbLogin && helper.hasOpenSession())
		{ // show an option for logging in via fb
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.register_with_facebook);
			builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining the open Facebook session passes false for Facebook, so the
					// follow-up dialog offers only the remaining options.
					showStandardRegistrationDialog(false, hasManualLogin, hasNoLogin);
				}
			});
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					registerWithFacebook();
				}
			});
			builder.show();
		}
		else
		{
			// Also reached when Facebook is offered but no session is open, so the Facebook login
			// button is shown for the user to log in.
			showStandardRegistrationDialog(hasFbLogin, hasManualLogin, hasNoLogin);
		}
	}

	private void showStandardRegistrationDialog(final boolean hasFbLogin, final boolean hasManualLogin, final boolean hasNoLogin) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		final View view = inflater.inflate(R.layout.dialog_score_register, null);
		TextView prompt = (TextView)view.findViewById(R.id.prompt);
		// The prompt text comes from the scorecardregistrationprompttext app domain setting, and
		// the bundled score_register_text string is passed along as the default.
		prompt.setText(LibraryApplication.getAppDomainSetting("scorecardregistrationprompttext", activity.getString(R.string.score_register_text)));
		builder.setView(view);

		final AlertDialog dialog = builder.create();
		
		// fb
		LoginButton fbButton = (LoginButton)view.findViewById(R.id.facebook_button);
		if(hasFbLogin)
			setupRegisterFacebook(fbButton, dialog);
		else
			fbButton.setVisibility(LoginButton.GONE);
		
		// manual
		Button manualButton = (Button)view.findViewById(R.id.manual_button);
		if(hasManualLogin)
		{
			manualButton.setVisibility(Button.VISIBLE);
			manualButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showUserDataDialog();
					dialog.dismiss();
				}});
		}
		else
			manualButton.setVisibility(Button.GONE);
			
		// dont register
		Button dontRegisterButton = (Button)view.findViewById(R.id.dont_reg_button);
		if(hasNoLogin)
		{
			dontRegisterButton.setBackgroundColor(LibraryApplication.context.getResources().getColor(R.color.red));
			dontRegisterButton.setVisibility(Button.VISIBLE);
			dontRegisterButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					handleDontRegister(activity, listener);
					dialog.dismiss();
				}});
		}
		else
			dontRegisterButton.setVisibility(Button.GONE);
		
		dialog.show();
	}

	private void setupRegisterFacebook(LoginButton fbButton, final AlertDialog dialog) {
    	fbButton.setVisibility(LoginButton.VISIBLE);
		// Login happens asynchronously through the helper. When it reports a logged-in state, the
		// user is registered with the Facebook email and name, and the dialog is closed if it is
		// still open.
		helper.setStateChangeListener(new FacebookHelper.FacebookStateChangeListener() {
			public void onStateChange(boolean loggedIn) {
				if(loggedIn == true)
				{
					registerWithFacebook();
					if(dialog.isShowing())
						dialog.dismiss();
				}
			}
			@Override
			public void setupUI() {
			}

		});
		fbButton.setApplicationId(FacebookHelper.getAppId());
		fbButton.setReadPermissions(Arrays.asList("public_profile", "email"));
		// when using the fb login fragment
		MyFacebookManagerFragment frag = MyFacebookManagerFragment.newInstance(activity, helper);
		// A fragment is added to the activity and handed to the login button so the button's login
		// flow runs through it.
		activity.getSupportFragmentManager().beginTransaction().add(frag, "FacebookManagerFragment").commit();
		fbButton.setFragment(frag);
	}

	private void registerWithFacebook()
	{
		handleRegister(helper.getEmail(), helper.getLoginName());
	}
	
	/**
	 * show dialog for user to enter their name and email
	 */
	private void showUserDataDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		 
		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();
		 
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		final View view = inflater.inflate(R.layout.dialog_score_user_data, null);
		builder.setView(view);
		// Add action buttons
		builder.setPositiveButton(R.string.register_button, new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		        	   // replaced below so the dialog stays open on invalid input
		           }
		       });      
		
	   // getButton only returns the button after the dialog is shown, so the listener is swapped
	   // in after builder.show().
	   final AlertDialog dialog = builder.show();
       Button registerButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
	   registerButton.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) {
	        	   // Setting a View listener directly on the button skips the dialog's automatic
	        	   // dismiss, so handleRegisterButton decides when to close it.
	        	   handleRegisterButton(view, dialog);
	           }
	   });
	}
		
	/**
	 * handles registering user
	 */
	private void handleRegister(String email, String name) {
   	 	RegisterTask registerTask = new RegisterTask(email, name);
   	 	registerTask.execute();
    	// Called straight after the task starts, so the listener fires before the server has
    	// answered.
    	listener.onRegistered();
	}

	/**
	 * creates a registration id if there isn't one already
	 */
	private static String createRegistrationId(){
		SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
		String regId = null;
		SharedPreferences.Editor editor = settings.edit();
		// An empty string counts as no id. commit writes synchronously, so the new UUID is stored
		// before it is returned.
		if(settings.getString(REG_ID_PREF, "").equals("")){
			regId = UUID.randomUUID().toString();
			editor.putString(REG_ID_PREF, regId);
			editor.commit();
		}
		else
		{
			regId = settings.getString(REG_ID_PREF, "");
		}
		return regId;
	}
	
	/**
	 * returns the registration id
	 */
	public static String getRegistrationId()
	{
		String regId = "";
		SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
		regId = settings.getString(REG_ID_PREF, "");
		// Calls createRegistrationId when no id is stored, so callers always get an id that has
		// been saved.
		if(regId.equals(""))
		{
			regId = createRegistrationId();
		}
		return regId;
	}

	private class RegisterTask extends AsyncTask<Void, Void, Boolean>{
		private String name;
		private String email;
		
		public RegisterTask(String email, String name)
		{
			this.email = email;
			this.name = name;
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success = false;
			final String registerUrl = hostProvider.getScoringServiceUrl()+"api/Register";
			HttpAmpService svc = new HttpAmpService(registerUrl);
			UserRegisterTO to = new UserRegisterTO(email, name, getRegistrationId());
			svc.sendRequestOnly(to);
			// The name and email are saved whatever the result, while the registered flag is set
			// only when the service reports success; showRegistrationDialog relies on this split.
			SharedPreferences settings = LibraryApplication.context.getSharedPreferences(SCORING_PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(NAME_PREF, name);
			editor.putString(EMAIL_PREF, email);
			if(settings.getString(REG_ID_PREF, "").equals("")){
				editor.putString(REG_ID_PREF, UUID.randomUUID().toString());
			}

			if(svc.isSuccess())
			{
				success = true;
				editor.putBoolean(IS_REG_PREF, true);
			}
			else
				Log.d(TAG, "no success registering");
			// Commits synchronously, which is done here on the background thread.
			editor.commit();
			
			return success;
		}
	}
}
