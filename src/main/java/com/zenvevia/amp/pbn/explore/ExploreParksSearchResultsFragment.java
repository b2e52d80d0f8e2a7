/*
 * Lists the locations found by a park name search or a zip code search, read with one SQL query
 * from the main database. onActivityCreated reads the arguments and picks the point to measure
 * from: the zip location if one is given, otherwise the device's last location. It then sets the
 * title and empty-list message, builds the query, runs it under the database lock and gives the
 * cursor to ResultsCursorAdapter. The same query string is then passed to the adapter's filter,
 * whose provider runs it again and returns a new cursor. Each row shows a name, comma-joined
 * keywords and the distance to that point, and a tap opens the row's item through the navigation
 * manager.
 */
package com.zenvevia.amp.pbn.explore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.ResourceCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.pbn.di.PbnActivityComponent;
import com.zenvevia.amp.pbn.lib.R;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class ExploreParksSearchResultsFragment extends ListFragment
{
    // argument keys
    public static final String  EXTRA_SEARCH_BY_PARK_NAME   = "searchByParkName";
    /**
     * Argument holding the zip code as a string; it is parsed with Integer.parseInt only when no
     * park name is given, and a value above zero turns on the map download filter.
     */
    public static final String  EXTRA_SEARCH_BY_ZIP         = "searchByZip";
    /**
     * Argument holding a parcelable Location for the zip code; when present it replaces the device
     * location as the point that rows are ordered and measured from.
     */
    public static final String  EXTRA_SEARCH_BY_ZIP_LOCATION = "zipLocation";

    /**
     * Set in onCreate; only getLastLocation is used, as the fallback reference point when no zip
     * location is passed.
     */
    @Inject
    protected AmpLocationManager lm;
    /**
     * Set in onCreate; turns the item id of a tapped row into the Intent to start.
     */
    @Inject protected NavigationManager navManager;

    // extra property that marks items enabled for map download
    public static final String  MAP_DOWNLOAD_ENABLED_IEP   = "mapdownloadenabled";

    private String              searchByParkName            = null;
    private String              zipString;
    /**
     * Set in onActivityCreated to the radius in miles from resources when a zip location argument
     * is present, otherwise to -1.
     */
    private int                 searchByZipRadius = Integer.MAX_VALUE;
    /**
     * Null when there is no zip location and the location manager has no last location; then the
     * query has no ORDER BY and every row's distance stays 0.0 and is hidden.
     */
    private Location            distanceRefLocation;
    /**
     * Created in onActivityCreated from the first query's cursor; the click listener, the filter
     * and handleTitle all read its cursor.
     */
    ResultsCursorAdapter        adapter;

    View rootView;


    /**
     * Injection runs before super.onCreate so lm and navManager are set before later lifecycle
     * methods use them; the host activity must implement HasActivityComponent and return a
     * PbnActivityComponent, or the casts throw ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PbnActivityComponent component = (PbnActivityComponent) ((HasActivityComponent)getActivity()).getComponent();
        component.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Utils.copyDBToExternal("", "");

        getListView().setDivider(LibraryApplication.context.getResources().getDrawable(R.drawable.one_pixel_black));

        getListView().setFastScrollEnabled(true);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // List positions match cursor rows one to one, so moving the cursor to the tapped
                // position makes the following reads return that row's columns.
                adapter.getCursor().moveToPosition(position);

                int locId = adapter.getCursor().getInt(adapter.getCursor().getColumnIndex("ItemId"));
                // The row's ItemId comes from the Location table; LocationInfoManager maps it to
                // the item id that the navigation manager builds an Intent for.
                int realItemId = LocationInfoManager.getItemIdForLocation(locId);
                Intent intent = navManager.getIntentForItem(realItemId);
                getActivity().startActivity(intent);
            }
        });

        // getArguments() must be non-null here, because all three search arguments are read from
        // it.
        searchByParkName = getArguments().getString(EXTRA_SEARCH_BY_PARK_NAME, null);

        zipString = getArguments().getString(EXTRA_SEARCH_BY_ZIP);
        Location zipcodeLocation = getArguments().getParcelable(EXTRA_SEARCH_BY_ZIP_LOCATION);



        // Example: a zip search passes a Location, so rows are measured from the zip point; a name
        // search without one falls back to the device's last known location.
        if(zipcodeLocation != null)
        {
            searchByZipRadius = LibraryApplication.context.getResources().getInteger(R.integer.zipcode_search_radius_miles);
            distanceRefLocation = zipcodeLocation;
        }
        else {
            searchByZipRadius = -1;
            distanceRefLocation = lm.getLastLocation();
        }


        if(searchByParkName != null)
        {
            getActivity().setTitle(String.format(LibraryApplication.context.getString(R.string.title_results_for), searchByParkName));
            setEmptyListMessage(LibraryApplication.context.getString(R.string.location_list_empty_msg_search_mode));
        }
        else if(zipString != null)
        {
            getActivity().setTitle(String.format(LibraryApplication.context.getString(R.string.title_near_zip), zipString));
            setEmptyListMessage(String.format(LibraryApplication.context.getString(R.string.location_list_empty_msg_zip_search), zipString));
        }

        // These fragments are appended straight after the WHERE condition, so each one must begin
        // with AND.
        String filterExpression = "";
        // when searching, only show items enabled for map download
        if(searchByParkName != null || zipString != null && Integer.parseInt(zipString) > 0)
            filterExpression += "AND Location.ItemId IN (SELECT ItemId FROM ItemExtraProperties"
                                    + " WHERE LOWER(PropertyName)='"
                                    + MAP_DOWNLOAD_ENABLED_IEP + "'"
                                    + " AND LOWER(Value)='true') ";

        String searchByName = "";
        if(searchByParkName != null)
        {
            // Single quotes are doubled, so a name such as Bear's Den stays inside the SQL
            // literal; lower() on both sides and the % wildcards give a case-insensitive substring
            // match, so "lake" matches "Silver Lake Park".
            searchByName = "AND lower(Location.Name) LIKE lower('%" + searchByParkName.replace("'", "''") + "%')";
        }
        else
        {
            // Without a name, only rows whose location has a non-null name are kept.
            searchByName = "AND Location.Name IS NOT NULL";
        }


        // Sorts by squared degree distance. The square root is skipped because it does not change
        // the order. For example, from (40, -75) a row at (41, -74) scores 1 + 1 = 2.
        // With no reference location, no ORDER BY is added.
        String orderBy = "";
        if(distanceRefLocation != null)
            orderBy = "ORDER BY ((" + distanceRefLocation.getLatitude() + " - Latitude) * (" + distanceRefLocation.getLatitude() + " - Latitude) "
                    + "+ (" + distanceRefLocation.getLongitude() + " - Longitude) * (" + distanceRefLocation.getLongitude() + " - Longitude))";

        // Item._id is selected because CursorAdapter needs an _id column. Only rows whose joined
        // ItemExtraProperties row, matched on ParentId, has PropertyName 'mappinpath' are kept,
        // and its Value becomes MapPinPath. GROUP BY Location.ItemId leaves one row per location,
        // with that location's keywords joined by commas.
        final String query = "Select DISTINCT Item._id, Location.ItemId, Location.Name, Latitude, Longitude, GROUP_CONCAT(Keywords.Keyword, ',') as Keywords," +
                " ItemExtraProperties.Value as MapPinPath " +
                " from Item" +
                " LEFT OUTER JOIN Location" +
                " ON Location.ItemId = Item._id " +
                " LEFT OUTER JOIN ItemSubItem as Children ON Location.ItemId = Children.ChildId" +
                " LEFT OUTER JOIN ItemKeywords on ItemKeywords.ItemId=Location.ItemId" +
                " LEFT OUTER JOIN Keywords on Keywords._id=ItemKeywords.KeywordID" +
                " LEFT OUTER JOIN ItemExtraProperties on ParentId=ItemExtraProperties.ItemId" +
                " WHERE ItemExtraProperties.PropertyName='mappinpath' " +
                filterExpression + searchByName +
                " GROUP BY Location.ItemId " +
                orderBy;



        DatabaseService database = DatabaseManager.getMainDatabase();

        try {
            // Locked before the query and unlocked in finally, so the lock is released even when
            // rawQuery or the adapter setup throws.
            database.lock();
            Cursor cursor = database.rawQuery(query);
            cursor.moveToFirst();

            adapter = new ResultsCursorAdapter(getActivity(), R.layout.explore_results_listview_row, cursor, 0);
            setListAdapter(adapter);
        }
        catch (Exception ex)
        {
            Log.e(ExploreParksSearchResultsFragment.class.getSimpleName(), "Exception", ex);
        }
        finally {
            database.unlock();
        }

        // the filter constraint is the full SQL query to run
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Takes the same database lock as the first run and releases it in finally whether
                // or not rawQuery succeeds.
                DatabaseService database = DatabaseManager.getMainDatabase();
                try {
                    database.lock();
                    Cursor c = database.rawQuery(constraint.toString());
                    c.moveToFirst();
                    return c;
                }
                finally {
                    database.unlock();
                }
            }
        });



        // The filter runs the provider off the UI thread and the adapter swaps in the new cursor
        // afterwards, so this runs the same query again asynchronously.
        adapter.getFilter().filter(query);
        adapter.notifyDataSetChanged();


        // Runs before the filter finishes, so it sees the cursor from the first query.
        handleTitle();

    }


    /**
     * Replaces the title only when the cursor has no rows: a name search gets "No results for: "
     * plus the name, and a zip search gets the zip empty message; with neither argument the title
     * set earlier stays.
     */
    private void handleTitle()
    {
        if(adapter.getCursor().getCount() == 0)
        {
            if(searchByParkName != null)
                getActivity().setTitle("No results for: " + searchByParkName);

            else if(zipString != null)
                getActivity().setTitle(String.format(LibraryApplication.context.getString(R.string.location_list_empty_msg_zip_search), zipString));
        }
    }


    /**
     * Inflates a new copy of the row layout with no parent and, if that copy has an empty_list
     * TextView, writes the message into it and makes it the list's empty view; if the layout lacks
     * that id, nothing changes.
     */
    private void setEmptyListMessage(String emptyListMsg)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.explore_results_listview_row, null);

        TextView emptyView = (TextView)v.findViewById(R.id.empty_list);
        if(emptyView != null)
        {
            emptyView.setText(emptyListMsg);
            getListView().setEmptyView(emptyView);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Keeps the ListFragment's own view, which holds the list reached through getListView().
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }






    /**
     * Binds one query row to one list row, relying on the Name, Latitude, Longitude, ItemId and
     * Keywords columns that the query above selects.
     */
    public class ResultsCursorAdapter extends ResourceCursorAdapter
    {

        public ResultsCursorAdapter(Context context, int layout, Cursor cursor, int flags)
        {
            super(context, layout, cursor, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            float lat = cursor.getFloat(cursor.getColumnIndex("Latitude"));
            float lon = cursor.getFloat(cursor.getColumnIndex("Longitude"));
            int locationId = cursor.getInt(cursor.getColumnIndex("ItemId"));
            // The AmpLocation is built only to measure its distance from the reference point.
            AmpLocation loc = new AmpLocation(name, lat, lon, locationId);
            double distance = 0.0;

            if(distanceRefLocation != null)
                distance = loc.getDistanceToLocation(distanceRefLocation);

            TextView nameTV = (TextView)view.findViewById(R.id.name);
            nameTV.setText(name);



            TextView keywords = (TextView)view.findViewById(R.id.activities);
            keywords.setText(cursor.getString(cursor.getColumnIndex("Keywords")));

            ////////////////////////////////////////////////
            // distance
            DecimalFormat format = new DecimalFormat("#.0");

            // Example: 3.46 formats as "3.5 miles", while 0.0 formats as ".0 miles" because #
            // prints no leading zero.
            TextView distanceTV = (TextView)view.findViewById(R.id.distance);
            distanceTV.setText(format.format(distance) + " miles");

            // This hides a distance of 0.0, for example when there is no reference point, and also
            // any distance that rounds to 0.0, such as 0.04.
            if(distanceTV.getText().toString().equals(".0 miles"))
                distanceTV.setVisibility(View.GONE);
        }
    }
}
