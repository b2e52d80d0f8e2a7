/*
 * Shows the Geo Tour menu. On creation it lays out the screen, shows the sponsor bar and, unless
 * the user has turned it off in shared preferences, a reminder dialog about cached maps. Each
 * onResume reads the login state from the GeoLocationUserService singleton into loggedIn and
 * rewires every button, so the login label and the nearest-list gate reflect logins made on other
 * screens. Buttons start the info, list, game, coordinate and login screens, each with a "Name"
 * extra. Logging out clears the service, resets the button label and stores a preference that
 * marks geolocation markers as hidden.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.userguide.UserGuideManager;
import com.zenvevia.amp.pbn.lib.R;

/**
 * Menu screen for the "Geo Tour" section of the app
 *
 */
public class GeocacheMenuActivity extends OcnActivity
{

    private final String TAG = GeocacheMenuActivity.class.getSimpleName();
    /**
     * Cached copy of the service's login state. It is set in onResume, cleared by the logout
     * dialog and read by the click listeners when they fire, not when they are created.
     */
    private boolean loggedIn = false;
    /**
     * Preference file that holds the "showCacheReminder" flag read by showCacheReminder.
     */
    public static final String CACHE_PREFS_NAME = "CacheMaps";
    public static final String GEOLOCATION_PREFS = "GeoLocationPrefs";
    /**
     * Key in GEOLOCATION_PREFS that hideGeocacheMarkers sets to false on logout.
     */
    public static final String GEOLOCATION_VISIBLE_PREF = "GeoLocationsVisible";
    /**
     * Assigned only in onResume, so it is null until the first resume; the logout handler relies
     * on that assignment having happened.
     */
    private GeoLocationUserService userService;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.geocache_menu);
        // setup sponsor Bar
        sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, getRootId());

        helper.onCreate();

        final int parkPosition = getIntent().getIntExtra("parkId", 0);
        final int mapPosition = getIntent().getIntExtra("mapId", 0);

        // Runs only on creation, so the reminder does not reappear on every resume.
        showCacheReminder();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        userService = GeoLocationUserService.getInstance();
        // Re-checked on every resume so that a login or logout done on another screen shows up
        // when the user returns here.
        if (userService.isUserLoggedIn())
        {
            loggedIn = true;
        }
        else
        {
            loggedIn = false;
        }

        // Listeners are replaced on every resume. setupLoginButton must run after loggedIn is
        // updated, because it picks the button label from that field.
        setupWhatIsGcButton();
        setupHowToPlayButton();
        setupNearestButton();
        setupGamesButton();
        setupEnterCoordinatesButton();
        setupLoginButton();

    }

    private void showCacheReminder()
    {

        // first check if user doesn't want to see it again
        final SharedPreferences settings = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE);
        // The default of true means the reminder appears until the user picks the second list
        // item.
        final boolean showDialog = settings.getBoolean("showCacheReminder", true);
        if (showDialog)
        {
            // The position of each string decides its handler below: 0 opens the user guide, 1
            // turns the reminder off, and 2 (OK) only closes the dialog.
            final String[] items =
                    new String[]{ getString(R.string.user_guide), getString(R.string.dont_show_again_short),
                            getString(R.string.ok) };
            final LayoutInflater factory = LayoutInflater.from(this);
            final View docDialog = factory.inflate(R.layout.dialog_remember_cache, null);
            final TextView messageView = (TextView)docDialog.findViewById(R.id.message_text);
            messageView.setText(R.string.geocache_remember_cache_text);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setView(docDialog);

            final ListView lv = (ListView)docDialog.findViewById(R.id.list);
            lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
            // The dialog is created before the list listener is attached so that the listener can
            // capture it and dismiss it. The dialog has no buttons of its own, so the list is the
            // only way to close it besides cancelling it.
            final AlertDialog dialog = builder.create();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    // Opens the user guide at the cached-maps bookmark. The reminder stays
                    // enabled, so it appears again on the next creation.
                    if (position == 0)
                    {
                        // user guide
                        final Intent intent = UserGuideManager.getUserGuideIntent(GeocacheMenuActivity.this);
                        intent.putExtra("bookmark", "cached_maps_instructions");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                    else if (position == 1)
                    {
                        // Stores false under the flag, so later calls to showCacheReminder skip
                        // the dialog. commit writes the change synchronously before the dialog
                        // closes.
                        final SharedPreferences settings = getSharedPreferences(CACHE_PREFS_NAME, MODE_PRIVATE);
                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("showCacheReminder", false);
                        editor.commit();
                        dialog.dismiss();
                    }
                    else
                    {
                        // OK closes the dialog without saving anything, so the reminder is shown
                        // again on the next creation.
                        dialog.dismiss();
                    }

                }

            });
            dialog.show();
        }
    }

    private void setupWhatIsGcButton()
    {
        final TextView whatIsGcButton = (TextView)findViewById(R.id.what_is_a_gc);
        whatIsGcButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final Intent intent = new Intent(GeocacheMenuActivity.this, GeocacheInfoPageActivity.class);
                intent.putExtra("Name", "What Is a Geo Tour?");
                intent.putExtra("whatIsGc", true);
                startActivity(intent);

            }

        });
    }

    private void setupHowToPlayButton()
    {
        final TextView howToPlayButton = (TextView)findViewById(R.id.how_to_play);
        howToPlayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final Intent intent = new Intent(GeocacheMenuActivity.this, GeocacheInfoPageActivity.class);
                intent.putExtra("Name", "How To Play");
                intent.putExtra("howToPlay", true);
                startActivity(intent);
            }
        });
    }

    private void setupNearestButton()
    {
        final Button nearestButton = (Button)findViewById(R.id.nearest_button);
        nearestButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Without a login the list screen is not started; a message dialog explains the
                // access rule instead.
                if (loggedIn)
                {
                    final Intent intent = new Intent(GeocacheMenuActivity.this, GeocacheListActivity.class);
                    intent.putExtra("Name", "Nearest Geo Tour");
                    startActivity(intent);
                }
                else
                {
                    alertDialog(getString(R.string.nearest_geo_access));
                }

            }
        });
    }

    private void setupGamesButton()
    {
        final Button gamesButton = (Button)findViewById(R.id.games_button);
        gamesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final Intent intent = new Intent(GeocacheMenuActivity.this, GameListActivity.class);
                intent.putExtra("Name", "Geo Tours");
                startActivity(intent);

            }
        });
    }

    private void setupEnterCoordinatesButton()
    {
        final Button coordsButton = (Button)findViewById(R.id.enter_coords);
        coordsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final Intent intent = new Intent(GeocacheMenuActivity.this, GeocacheCoordinatesActivity.class);
                intent.putExtra("Name", "Enter Coordinates");
                startActivity(intent);

            }

        });
    }

    private void setupLoginButton()
    {
        final Button loginButton = (Button)findViewById(R.id.prx_login);
        // The label is chosen once per resume. Later changes to loggedIn update it only through
        // the logout dialog.
        if (loggedIn)
        {
            loginButton.setText(getString(R.string.logout_button_text));
        }
        else
        {
            loginButton.setText(getString(R.string.login));
        }

        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // When logged in, a click asks for confirmation instead of logging out at once.
                // When not logged in, it opens the login screen, and the state is read again in
                // onResume when the user comes back.
                if (loggedIn)
                {
                    alertLogOut(loginButton);
                }
                else
                {
                    final Intent intent = new Intent(GeocacheMenuActivity.this, GeocacheLoginMenuActivity.class);
                    intent.putExtra("Name", "Login");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a message with a single OK button that only dismisses the dialog.
     */
    private void alertDialog(final String message)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a confirmation dialog. Only the positive button changes any state.
     */
    private void alertLogOut(final Button loginButton)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout_title));
        builder.setMessage(getString(R.string.logout_message));
        builder.setPositiveButton(getString(R.string.logout), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                // The label is updated here directly because setupLoginButton does not run again
                // until the next resume. Clearing loggedIn also makes the nearest button refuse
                // access straight away.
                loginButton.setText(getString(R.string.login_button_text));
                userService.logoutUser();
                loggedIn = false;
                // Stores the hidden flag so that screens reading GEOLOCATION_PREFS stop showing
                // the markers after logout.
                hideGeocacheMarkers();
                dialog.dismiss();
            }
        });
        // Cancel leaves the login state, the label and the preferences unchanged.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void hideGeocacheMarkers()
    {
        // Only the visibility key is written; other entries in the GEOLOCATION_PREFS file are
        // kept.
        final SharedPreferences settings = getSharedPreferences(GEOLOCATION_PREFS, MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GEOLOCATION_VISIBLE_PREF, false);
        editor.commit();

    }
}
