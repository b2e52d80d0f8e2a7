/*
 * Shows the user's progress through one challenge. Each time the screen resumes it reads the
 * "GameId" extra, looks up that challenge, sorts its objectives and binds them to an adapter that
 * draws a found or not-found check and the date found. The points header shows the challenge's
 * full point value once the user has completed it, and otherwise the points earned so far. Tapping
 * a row opens the GPS map limited to that objective's geolocation. Location callbacks are ignored,
 * and a found geolocation opens the found dialog.
 */
package com.zenvevia.amp.pbn.map.gps_map.geocache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.pbn.PbnNavigationManagerImpl;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.geocache.transfer.GeocacheObjectTO;
import com.zenvevia.amp.pbn.sn.PbnFacebookHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GeocacheMyStatusListActivity extends OcnListActivity
{
    private final String TAG = "GeocacheStatusListActivity";
    private List<GeocacheObjectTO> progresses;
    /**
     * Points earned so far, refreshed from the challenge on every onResume.
     */
    private int myPoints;
    /**
     * Set in onResume and read later by the row click listener, so a click always uses the
     * challenge loaded by the most recent resume.
     */
    Challenge challenge;

    @Inject
    PbnFacebookHelper facebookHelper;
    @Inject
    PbnNavigationManagerImpl navManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own onCreate.
        this.showSponsorBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geocache_my_status);
        ((PbnActivityComponent) getComponent()).inject(this);
        setTitle(getString(R.string.my_status_title));

        final GeoLocationUserService userService = GeoLocationUserService.getInstance();

        if (!ConnectivityService.networkAvailable())
        {
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The list and header are rebuilt here rather than in onCreate, so progress made on
        // another screen, such as finding an objective on the map, shows up on return.
        final String gameId = getIntent().getStringExtra("GameId");

        // Two lookups use the same id: the entry from the all-challenges map supplies only the
        // completion flag, while getChallenge supplies the name, points and objectives.
        final Map<String, Challenge> allChallenges = GeoLocationManager.getAllChallenges();
        final Challenge challengeStatus = allChallenges.get(gameId);
        challenge = GeoLocationManager.getChallenge(gameId);

        myPoints = challenge.getMyPoints();
        final List<Objective> objectives = challenge.getObjectives();
        // Sorts the objective list in place with the comparator from
        // Objective.getComparator(true); this sets the row order the adapter draws.
        Collections.sort(objectives, Objective.getComparator(true));
        setListAdapter(new GeocacheStatusAdapter(this, objectives));
        setupListUI();
        final TextView nameView = (TextView)findViewById(R.id.name);
        nameView.setText(challenge.getName());

        final TextView myPointsView = (TextView)findViewById(R.id.my_points);

        // For a challenge worth 50 points where the user has earned 30, a completed user sees 50
        // and anyone else sees 30.
        if (challengeStatus.isUserCompleted())
        {
            myPointsView.setText(Integer.toString(challenge.getPointValue()));
        }
        else
        {
            myPointsView.setText(Integer.toString(myPoints));
        }

    }

    private void setupListUI()
    {
        Log.d(TAG, "setup list");
        final ListView lv = getListView();
        // A cache colour hint of 0 is transparent, so the list background is not painted over with
        // a solid colour while scrolling.
        lv.setCacheColorHint(0);
        lv.setDivider(new ColorDrawable(Color.rgb(210, 194, 137)));
        lv.setDividerHeight(1);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                Log.d(TAG, "item clicked");
                // Reads the objective by row position from the challenge's objective list.
                final Objective objective = (Objective)challenge.getObjectives().get(position);
                Log.d(TAG, "clicked geolocation:" + objective.getName());
                // open the map showing only the clicked objective's location
                final Intent intent = new Intent();
                // The navigation manager sets the map activity as the intent's target; the
                // single-entry id list then limits the map to this one objective.
                navManager.setGpsMapClass(intent);
                final ArrayList<String> ids = new ArrayList<String>();
                ids.add(objective.getGeolocation().getId());
                intent.putStringArrayListExtra("GeocacheIds", ids);
                intent.putExtra("hidesponsor", true);
                intent.putExtra("Name", objective.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLocationChanged(final Location location)
    {
        // NO-OP
    }

    @Override
    public void onLocationSourceUnavailable()
    {
        // NO-OP, list doesn't really need location
    }

    /**
     * Binds objectives to rows and reuses row views through a holder kept in each view's tag.
     */
    public class GeocacheStatusAdapter extends BaseAdapter
    {
        List<Objective> objectives;
        LayoutInflater mInflater;
        Context mCtx;

        public GeocacheStatusAdapter(final Context ctx, final List<Objective> objectives)
        {
            mInflater = LayoutInflater.from(ctx);
            this.objectives = objectives;
            mCtx = ctx;
        }

        @Override
        public int getCount()
        {

            return objectives.size();

        }

        @Override
        public Object getItem(final int pos)
        {
            return objectives.get(pos);

        }

        @Override
        public long getItemId(final int position)
        {
            // There are no stable ids, so the row position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {

            GeocacheStatusHolder progressHolder;
            // A view is inflated and its child views are looked up only once; recycled views get
            // their holder back from the tag.
            if (convertView == null)
            {

                convertView = mInflater.inflate(R.layout.cell_geocache_status, null);
                progressHolder = new GeocacheStatusHolder();
                progressHolder.checkButton = (ImageView)convertView.findViewById(R.id.check_image);
                progressHolder.nameView = (TextView)convertView.findViewById(R.id.name);
                progressHolder.dateView = (TextView)convertView.findViewById(R.id.completed);
                convertView.setTag(progressHolder);

            }
            else
            {
                progressHolder = (GeocacheStatusHolder)convertView.getTag();
            }

            final Objective objective = objectives.get(position);
            final GeoLocation geolocation = objective.getGeolocation();
            objective.getId();

            progressHolder.nameView.setText(geolocation.getName());

            if (objective.isFound())
            {
                Log.d(TAG, "drawing found geocache");
                progressHolder.checkButton.setImageResource(R.drawable.com_check_on);
                // The pattern gives month/day/four-digit year, four spaces, then 12-hour time with
                // an AM/PM marker; a new formatter is built for each found row.
                final SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy    h:mm:ss aa");
                progressHolder.dateView.setText(sdf.format(objective.getDateFound()));
            }
            else
            {
                Log.d(TAG, "drawing NOT found geocache");
                // Both the image and the date are reset in this branch because a recycled view may
                // still hold a found row's check and date.
                progressHolder.checkButton.setImageResource(R.drawable.com_check_off);
                progressHolder.dateView.setText("");
            }

            return convertView;
        }

        private class GeocacheStatusHolder
        {
            ImageView checkButton;
            TextView nameView;
            TextView dateView;
        }
    }

    /**
     * Delegates to GeoLocationManager, passing this activity as the dialog's host.
     */
    @Override
    public void foundGeoLocation(final GeoLocation geocache)
    {
        GeoLocationManager.showFoundDialog(geocache, this);
    }
}
