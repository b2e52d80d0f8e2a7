/*
 * Shows one of three static information pages, chosen by boolean intent extras. "whatIsGc" takes
 * precedence over "howToPlay", and with neither set the register page is shown with its own
 * background. The two text pages build HTML from string resources and inline markup, then render
 * it into one TextView with Html.fromHtml. On the register page, the button opens
 * UserRegistrationActivity only if the user is logged in through neither the injected helper nor
 * the OAuth session. The helper is filled by the component's inject call in onCreate, which runs
 * before any page is loaded.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.http.OAuthSession;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class GeocacheInfoPageActivity extends OcnActivity
{
	private final String TAG = "GeocacheInfoPageActivity";
	private TextView textView;

    /**
     * Set by GeocacheInfoPageActivity_MembersInjector; it is not private so that the injector can
     * assign it directly.
     */
    @Inject
    protected FacebookHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		showSponsorBar = true;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.geocache_info_page);

        ((PbnActivityComponent) getComponent()).inject(this);
		
		// Both flags default to false, so an intent with neither extra leads to the register page.
		boolean whatIsGc = getIntent().getBooleanExtra("whatIsGc", false);
		boolean howToPlay = getIntent().getBooleanExtra("howToPlay", false);
				
		textView = (TextView) findViewById(R.id.text);
		
		if (whatIsGc)
			loadWhatIsGcPage();
		else if (howToPlay)
			loadHowToPlayPage();
		else
		{
			ScrollView sv = (ScrollView) findViewById(R.id.info_background);
			// Only the register page swaps in this background; the other two keep the one set in
			// the layout.
			sv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.prx_register_info_bkg)); 

			loadWhyRegisterPage();
		}
	}
	
	private void loadWhyRegisterPage()
	{
		RelativeLayout roundBox = (RelativeLayout) findViewById(R.id.rounded_box);
		// Made visible only on this page; the text pages leave it as the layout defines it.
		roundBox.setVisibility(View.VISIBLE);
		
		Button registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				// Either login source is enough to count as logged in, so registration opens only
				// when both report no login.
				if (!helper.isLoggedIn() && !OAuthSession.getInstance().haveValidLogin())
				{
					Intent intent = new Intent(GeocacheInfoPageActivity.this, UserRegistrationActivity.class);
					intent.putExtra("Name", "Create Account");
					startActivity(intent);
				}
				
				else
					Toast.makeText(GeocacheInfoPageActivity.this, "You are already logged into the PRX service.", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void loadWhatIsGcPage()
	{
		// What is a Geo Tour text
		String whatIsGCTextTitle = "<b><font color='#A06828'>" + "What is a Geo Tour?" + "</font></b><br /><br />";
		String whatIsGCText = getString(R.string.what_is_a_gc_text) + "<br /><br />";
		String whatIsGCTextTwo = getString(R.string.what_is_a_gc_text_two) + "<br /><br />";
		String commentsTextTitle = "<b><font color='#A06828'>" + "Comments: " + "</font></b>";
		String commentsText = getString(R.string.gc_comments_text) + "<br /><br />";
		String geolocationsTextTitle = "<b><font color='#A06828'>" + "Geolocations: " + "</font></b>";
		String geolocationsText = getString(R.string.gc_geolocations_text) + "<br /><br />";
		String geolocationsTextTwo = "Want to make your own Geo Tour adventure to share with others?<br /><br />" +
									 "Want to find out more about Geo Tours and participants?<br /><br />" +
									 "Visit our online social community site at www.trailguide.example<br /><br />&#8226; Create a user profile" +
									 "<br />&#8226; Check out Geo Tours in other states<br />&#8226; Track national participation through the Leaderboard" +
									 "<br />&#8226; Make comments and share tips on geolocations<br />&#8226; Submit your own Geo Tours ideas<br />" +
									 "&#8226; Read our blog articles related to outdoor stories, gear reviews, recipes, and travel<br /><br />" +
									 "Map it. Discover &amp; Explore!&#153;"; 
		
		// The pieces are joined as HTML, so the string resources are read as markup, and entities
		// like &#8226; and &amp; are decoded.
		textView.setText(Html.fromHtml(whatIsGCTextTitle + whatIsGCText + whatIsGCTextTwo +
									   commentsTextTitle + commentsText + geolocationsTextTitle + geolocationsText + geolocationsTextTwo));

	}
	
	
	private void loadHowToPlayPage()
	{
		// How to play page
		String whatIsHTPTitle = "<b><font color='#A06828'>How to Play</font></b><br /><br />";
		// Written inline as HTML, so the numeric entities turn into symbols once Html.fromHtml
		// parses them.
		String whatIsHTPText = "To participate in any of the Pocket Ranger&#174; eXchange&#153; Geo Tours, you must first register a username and password. " +
									  "Once logged in, you may begin a Geo Tour by selecting the \"Start\" button on the description page of your chosen tour. " +
									  "If you decide you no longer want to play, you have the option to \"Quit\" the game at any time.<br /><br />" +
									  "Before starting a Geo Tour please read the description and rules that apply to it.<br /><br />" +
									  "As you find each geolocation within a Geo Tour, you'll earn points for that location found." +
									  "These points may be redeemed toward big rewards by Pocket Ranger&#174; and our Proud Partners, ranging from real trophies to outdoor gear to retail gift certificates." +
									  "<br /><br />Visit our online social community site at <a href=http://www.trailguide.example>www.trailguide.example</a> to learn more about other state Geo Tours and participants.";
		
		
		// The link movement method makes this page's anchor tappable; the other text page does not
		// set it and has no anchor, so its web address stays plain text.
		textView.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		textView.setText(Html.fromHtml(whatIsHTPTitle + whatIsHTPText));
	}
	
}
