/*
 * Shows a cached offline map or collects the settings for a new one, chosen by the launching
 * intent's action. In ACTION_GET_CONTENT mode it reads a center and distance from extras and has
 * CalculateTilesTask build per-zoom tile sets and a tile count. It then shows estimated size and
 * disk usage, and on download asks where to store the tiles before starting DownloadTask. That
 * task fetches the tiles, narrows the zoom range to levels that came through well, records the map
 * in MapIndexDb and relaunches this activity in ACTION_VIEW mode with "map:<id>" data. View mode
 * loads that record to show stats and offer viewing (at least 5% of tiles downloaded) or deleting.
 * The task survives configuration changes through retain/attach/detach and shares mDialog with the
 * activity.
 */
package com.zenvevia.amp.pbn.map.cached;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.pbn.lib.R;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleGoogleTileMapActivity;
import com.zenvevia.amp.pbn.map.gps_map.tile.CycleKindleTileMapActivity;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This activity is shown when viewing an existing map, and when creating a new map.
 */
public class MapInfoActivity extends AMPActivity 
implements TextWatcher, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    //constants
	private static final String INTERNAL_TILE_DIR = "/cachedMaps/";
    /**
     * Fraction of tiles that must have downloaded for a map to be opened or kept, checked in
     * onClick and DownloadTask.onPostExecute; for example 1000 tiles need at least 50.
     */
    private static final double MIN_DOWNLOADED_TILES_RATIO = 0.05;
    
    //Members for creating dialogs
    private static final int DIALOG_DELETE_ID = 0;
    /**
     * Ids passed to showDialog and resolved in onCreateDialog.
     */
    private static final int DIALOG_NONAME_ID = 1;
    private static final int DIALOG_DUPLICATENAME_ID = 2;
    private static final int PROGRESS_DIALOG_DOWNLOAD_TILES_ID = 4;   
    /**
     * updateViews multiplies mNumTiles by this to estimate the map's size in KB, so 200 tiles show
     * as 3000 KB.
     */
    private static final int ESTIMATED_TILE_SIZE = 15; //in KB

    /**
     * The running download, handed across configuration changes by
     * onRetainCustomNonConfigurationInstance and picked up again in onCreate.
     */
    private DownloadTask mDownloadTask;

    /**
     * Progress dialog built in onCreateDialog; DownloadTask advances it one step per tile, and the
     * cancel paths set it to null and remove it.
     */
    ProgressDialog mDialog;

    /**
     * Total tiles over the chosen zoom range, set by CalculateTilesTask when creating or from the
     * stored record when viewing.
     */
    int mNumTiles;
    private int mNumTilesDownloaded;

    /**
     * Space figures in KB: StatFs values are divided by 1024, while the stored map size is bytes
     * divided by 1000.
     */
    private float mUsedByTilesDiskSpace;
    private float mExtUsedByOtherDiskSpace;
    private float mExtUsedDiskSpace;
    private float mExtTotalDiskSpace;
    private float mIntUsedByOtherDiskSpace;
    private float mIntUsedDiskSpace;
    private float mIntTotalDiskSpace;

    private ViewGroup mEditMapButtons;
    private TextView mInstructionsView;
    private EditText mMapTitleField;
    private TextView  mMapTitleView;

    private TextView mMapNameView;
    private TextView mIntUsedSizeView;
    private TextView mExtUsedSizeView;
    private TextView mIntTotalSizeView;
    private TextView mExtTotalSizeView;
    private TextView mMapSizeView;
    private TextView mTileCountView;
    private TextView mNumDownloadedView;
    private ZoomChooser mZoomChooser;

    private Button mDownloadMapButton;
    
    //the id of this map in the database
    private int mMapId;

    /**
     * appInternal is set by getAppInstallLocation; saveExternal is chosen before startDownload and
     * picks the SD card or the internal files directory for the tiles.
     */
    boolean appInternal;
    private String packageName;
    boolean saveExternal;

    private CheckBox downloadKmlCheckbox;

    private static final String TAG = "MapInfoActivity";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // A task returned here was detached from the previous instance; attaching it lets progress
        // and results reach this new UI.
        mDownloadTask = (DownloadTask) getLastCustomNonConfigurationInstance();
        if (mDownloadTask != null) {
            mDownloadTask.attach(this);
        }
        setContentView(R.layout.map_info);
        setProgressBarVisibility(false);

        //Layout/View variables
        mEditMapButtons = (ViewGroup) findViewById(R.id.mapinfo_layout_editmap);
        mInstructionsView = (TextView) findViewById(R.id.mapinfo_label_controls);
        mMapTitleField = (EditText) findViewById(R.id.mapinfo_field_title);
        // Every edit is copied into mMapNameView by onTextChanged, and that view's text becomes
        // the directory name and stored map name.
        mMapTitleField.addTextChangedListener(this);
        mMapTitleView = (TextView) findViewById(R.id.mapinfo_calc_title);
        mZoomChooser = (ZoomChooser) findViewById(R.id.mapinfo_zoomchooser);
        mMapNameView = (TextView) findViewById(R.id.mapinfo_calc_name);
        mIntUsedSizeView = (TextView) findViewById(R.id.mapinfo_calc_intusedsize);
        mExtUsedSizeView = (TextView) findViewById(R.id.mapinfo_calc_extusedsize);  
        mMapSizeView = (TextView) findViewById(R.id.mapinfo_calc_mapsize);
        mTileCountView = (TextView) findViewById(R.id.mapinfo_calc_tilecount);
        mNumDownloadedView = (TextView) findViewById(R.id.mapinfo_calc_numdownloaded);
        mIntTotalSizeView = (TextView) findViewById(R.id.mapinfo_calc_inttotalsize);
        mExtTotalSizeView = (TextView) findViewById(R.id.mapinfo_calc_exttotalsize);   
        downloadKmlCheckbox = (CheckBox) findViewById(R.id.downloadKml);
        // The KML checkbox is shown only when the app domain setting KMLTilingFeature is true;
        // DownloadTask reads its checked state for each zoom level it downloads.
        if(LibraryApplication.getAppDomainSettingBoolean("KMLTilingFeature", false))
        {
        	downloadKmlCheckbox.setVisibility(View.VISIBLE);
        }
        else
        {
        	downloadKmlCheckbox.setVisibility(View.GONE);
        }
        
        mDownloadMapButton = (Button) findViewById(R.id.mapinfo_button_download);
        mDownloadMapButton.setOnClickListener(this);
        findViewById(R.id.mapinfo_button_viewmap).setOnClickListener(this);
        findViewById(R.id.mapinfo_button_delete).setOnClickListener(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Detaching stops the old, destroyed instance from being used; onProgressUpdate and
        // onPostExecute skip the UI when mActivity is null.
        if (mDownloadTask != null) {
            mDownloadTask.detach();
        }
        return mDownloadTask;
    }

    /**
     * Sets appInternal to true when the package's source directory starts with "/data", meaning
     * the app is installed on internal storage.
     */
    private void getAppInstallLocation()
    {
        PackageManager pManager = getPackageManager();
        PackageInfo info = null;
        try
        {
        	packageName = getPackageName();
        	Log.d(TAG, "packageName is " + packageName);
        	info = pManager.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        	e.printStackTrace();
        }
        String dir = info.applicationInfo.sourceDir;
        Log.d(TAG, "install dir is:" + dir);

        if (dir.startsWith("/data"))
        {
        	appInternal = true;
        }
        else
        {
        	appInternal = false;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Log.d(TAG, "onResume: " + intent);
        // GET_CONTENT means a new map is being set up from center and distance extras, which
        // default to 0.0 when absent.
        if (intent.getAction().equals(Intent.ACTION_GET_CONTENT)) {
          
            mEditMapButtons.setVisibility(View.GONE);
            mCenterLatitude = intent.getDoubleExtra("com.zenvevia.amp.pbn.map.cached.LATITUDE", 0.0);
            mCenterLongitude = intent.getDoubleExtra("com.zenvevia.amp.pbn.map.cached.LONGITUDE", 0.0);
            mDistance = intent.getDoubleExtra("com.zenvevia.amp.pbn.map.cached.DISTANCE", 0.0);

            Log.d(TAG, "Center: " + mCenterLatitude + ", "
                    + mCenterLongitude);
            Log.d(TAG, "Distance: " + mDistance + "m");

            // One slot per zoom level at index zoom minus 1; this array is later passed whole to
            // DownloadTask, so its length sets the size of that task's success array.
            mTilesByZoom = new OsmTileSet[17];
            // Runs in the background and fills the slots in the chooser's range, then sets
            // mNumTiles and refreshes the views.
            new CalculateTilesTask().execute();

            Log.d(TAG,"setting up zoom chooser");
            // Registers this activity so every zoom change reaches onProgressChanged, which
            // recomputes the tile sets.
            mZoomChooser.setZoomListener(this);

            // Defaults are zoom 1 to 16 and no name; onPause writes the current values back into
            // these extras so they survive a pause.
            int minZoom = getIntent().getIntExtra("MinZoom", 1);
            int maxZoom = getIntent().getIntExtra("MaxZoom", 16);
            String name = getIntent().getStringExtra("MapName");
            mZoomChooser.setMinimumZoom(minZoom);
            mZoomChooser.setMaximumZoom(maxZoom);
            mMapTitleField.setText(name);
            
            //find current disk status
            Log.d(TAG,"about to find current disk util");
            findCurrentDiskUtilization();

        } else if (intent.getAction().equals(Intent.ACTION_VIEW)) {
            //Hide buttons
            mInstructionsView.setVisibility(View.GONE);
            mMapTitleField.setVisibility(View.INVISIBLE);
            // Viewing an existing map hides the editing controls and locks the zoom range and KML
            // choice.
            mDownloadMapButton.setVisibility(View.GONE);
            //Disable user from changing zoom level
            mZoomChooser.setEnabled(false);
            downloadKmlCheckbox.setEnabled(false);
            
            Uri data = intent.getData();

            Log.d(TAG,"got data " + data);
            
            //parse out the id of the map
            mMapId = Integer.parseInt(data.getEncodedSchemeSpecificPart());
            
            //pull the map info from the db and set the views accordingly
            MapInfo info = null;
            MapIndexDb db = new MapIndexDb();
            // The finally block closes the database even when the lookup throws.
            try
            {
            	info = db.getMapInfo(mMapId);
            }
            finally
            {
            	db.close();
            }

            if(info != null)
            {
                Log.d(TAG,"have info: numdownloaded:" + info.numTilesDownloaded + " numTiles:" + info.numTiles);

                mMapTitleView.setText(info.name);
                mMapNameView.setText(info.name);
                mZoomChooser.setMinimumZoom(info.minZoom);
                mZoomChooser.setMaximumZoom(info.maxZoom);
                mMapSizeView.setText(CachedMaps.formatSpace(info.bytesOnDisk/1000.f));
                // Must be set before findCurrentDiskUtilization, which subtracts this map's size
                // from used space in view mode; bytes divided by 1000 give KB.
                mUsedByTilesDiskSpace = info.bytesOnDisk / 1000.f;
                mNumTiles = info.numTiles;
                mNumTilesDownloaded = info.numTilesDownloaded;
                mTileCountView.setText(Integer.toString(mNumTiles));
                // Share of tiles downloaded as a percentage; 30 of 120 gives 25.0.
                float percent = (((float)info.numTilesDownloaded)/ ((float)info.numTiles))*100;
                mNumDownloadedView.setText(getResources().getString(R.string.mapinfo_calc_numdownloaded, 
                        info.numTilesDownloaded, info.numTiles, percent));

                findCurrentDiskUtilization();
                // updateViews then replaces mUsedByTilesDiskSpace and the size text with the
                // estimate mNumTiles times ESTIMATED_TILE_SIZE.
                updateViews();
            }
        }
    }
    
    /**
     * An app not installed under /data saves internally without asking; an internal app asks the
     * user only when an SD card is mounted, otherwise it also saves internally.
     */
    private void checkLocationAndBeginDownload()
    {
    	// Check to see if the app is currently on the internal phone memory or external storage
        // and alert the user if is there is an external sd card available
    	getAppInstallLocation();
    	
    	if (!appInternal)
    	{
    		// The app is not an internal app. Show no alert and save cached files internally
    		saveExternal = false;
    		startDownload();
    	}
    	else
    	{
			if (!hasSdCard())
			{
				// We don't have an external sd card. Save cached files internally
				saveExternal = false;
				startDownload();
			}
			else
			{
				// We have an external sd card, show an alert and let the user choose where to save
				// offline map cache
				showCacheLocationAlert();
			}
    	}
    }

    private boolean hasSdCard()
    {
    	// True only for the MEDIA_MOUNTED state, so a card mounted read-only or absent counts as
    	// none.
    	return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * The SD card and internal buttons set saveExternal and then call startDownload; Cancel only
     * dismisses, leaving nothing started.
     */
    private void showCacheLocationAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.zenvevia.amp.pbn.lib.R.string.cache_download_location_title));
        builder.setMessage(getString(com.zenvevia.amp.pbn.lib.R.string.cache_download_location_message));

        //build click listeners
        builder.setPositiveButton(getString(com.zenvevia.amp.pbn.lib.R.string.cache_download_sd_card), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Set flag and start downloading map tiles
            	saveExternal = true;
            	startDownload();
            }
        });
        
        builder.setNeutralButton(getString(com.zenvevia.amp.pbn.lib.R.string.cache_download_internal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Set flag and start downloading map tiles
            	saveExternal = false;
            	startDownload();
            }
        });
        
        builder.setNegativeButton(getString(com.zenvevia.amp.pbn.lib.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stores the title and zoom range in the activity's own intent so onResume restores them
        // the next time it runs.
        if (getIntent().getAction().equals(Intent.ACTION_GET_CONTENT)) {
            getIntent().putExtra("MapName", mMapTitleField.getText().toString());
            getIntent().putExtra("MinZoom", mZoomChooser.getMinimumZoom());
            getIntent().putExtra("MaxZoom", mZoomChooser.getMaximumZoom());
        }
    }

    @Override
    protected void onNewIntent(Intent i) {
        // New intents are only logged; the activity keeps working from getIntent.
        Log.d(TAG, "new intent: " + i);
    }

    /**
     * Refresh values in views. This method should be called to ensure that all views reflect changed
     * state.
     */
    private void updateViews() {

        //A new tile is estimated at ESTIMATED_TILE_SIZE KB
        mUsedByTilesDiskSpace = (float) mNumTiles * ESTIMATED_TILE_SIZE;
        Log.d(TAG, "Total space: " + mIntTotalDiskSpace);
        Log.d(TAG, "Used by tiles: " + mUsedByTilesDiskSpace);
        Log.d(TAG, "Used: " + mIntUsedDiskSpace);
        Log.d(TAG, "Used by other: " + mIntUsedByOtherDiskSpace);

        // The size shown is the estimate computed above, not the size stored on disk.
        mMapSizeView.setText(CachedMaps.formatSpace(mUsedByTilesDiskSpace));
        mTileCountView.setText(Integer.toString(mNumTiles));
        // Float division, so zero tiles yields NaN here rather than an exception.
        mNumDownloadedView.setText(getResources().getString(R.string.mapinfo_calc_numdownloaded,
                                                   mNumTilesDownloaded, mNumTiles,
                                                   (float)mNumTilesDownloaded / mNumTiles * 100));
        mIntUsedSizeView.setText(CachedMaps.formatSpace(mIntUsedByOtherDiskSpace));
        mIntTotalSizeView.setText(CachedMaps.formatSpace(mIntTotalDiskSpace));
        mExtUsedSizeView.setText(CachedMaps.formatSpace(mExtUsedByOtherDiskSpace));
        mExtTotalSizeView.setText(CachedMaps.formatSpace(mExtTotalDiskSpace));
    }

    /**
     * External statistics are gathered first, then internal, and only then are the views refreshed
     * with both.
     */
    private void findCurrentDiskUtilization() {
    	//get the current internal and external utilization
    	findCurrentDiskUtilization(true);
    	findCurrentDiskUtilization(false);
    	//update display
        updateViews();
    }
    
    private void findCurrentDiskUtilization(boolean isExternal)
    {
    	// Only logged; the paths queried below come from Environment.
    	File myPath = getFilesDir();
        Log.d(TAG, "path: " + myPath.getAbsolutePath());

    	File path = null;
        String directoryName = null;
    	
    	if(isExternal)
    	{
    		//see how much external space is used
            path = android.os.Environment.getExternalStorageDirectory();
            // The same external directory that startDownload uses for SD card saves.
            directoryName = "/Android/data/" + getPackageName() + "/files/";
    	}
    	else
    	{
    		//find internal storage
        	path = android.os.Environment.getDataDirectory();
            // Internal figures describe the data partition returned by
            // Environment.getDataDirectory.
            directoryName = INTERNAL_TILE_DIR;
    	}
        
        //query the file system statistics
        StatFs stat = new StatFs(path.getPath());
        // The products are computed in long before being stored as float KB, so large cards do not
        // overflow int; 1,000,000 blocks of 4096 bytes give 4,000,000 KB.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        
        //assure that our tile directory has been made
        File tileDir = new File(path, directoryName);
        // mkdirs also creates missing parent directories; its result is not checked.
        if (!tileDir.exists())
        {
        	tileDir.mkdirs();
        }
        
        //we now have all our numbers to calculate fields if this is external
        if(isExternal)
        {
        	mExtTotalDiskSpace = totalBlocks * blockSize / 1024;
        	mExtUsedDiskSpace  = (totalBlocks - availableBlocks) * blockSize / 1024;
        	mExtUsedByOtherDiskSpace = mExtUsedDiskSpace;
        	// In view mode this map's own size is taken out of "used by others"; 500,000 KB used
        	// with a 3,000 KB map shows 497,000.
        	if (getIntent().getAction().equals(Intent.ACTION_VIEW))
        	{
        		// If we are viewing a map, we want to discount what this map
        		// uses in the total used disk space, since we don't care about
        		// the other programs in this context.
    			mExtUsedByOtherDiskSpace -= mUsedByTilesDiskSpace;
        	}
        }
        else
        {
        	mIntTotalDiskSpace = totalBlocks * blockSize / 1024;
        	mIntUsedDiskSpace  = (totalBlocks - availableBlocks) * blockSize / 1024;
        	mIntUsedByOtherDiskSpace = mIntUsedDiskSpace;
        	if (getIntent().getAction().equals(Intent.ACTION_VIEW))
        	{
        		// If we are viewing a map, we want to discount what this map
        		// uses in the total used disk space, since we don't care about
        		// the other programs in this context.
    			mIntUsedByOtherDiskSpace -= mUsedByTilesDiskSpace;
        	}
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; only the three buttons registered in onCreate
        // arrive here.
        if (v.getId() == R.id.mapinfo_button_download) {
            downloadMap();
        } else if (v.getId() == R.id.mapinfo_button_delete) {
            showDialog(DIALOG_DELETE_ID);
        } else if (v.getId() == R.id.mapinfo_button_viewmap) {
        	// Call viewMap intent, but only if we have downloaded a good chunk
        	// of the total number of tiles
        	if (mNumTiles > 0 && (double) mNumTilesDownloaded / mNumTiles >= MIN_DOWNLOADED_TILES_RATIO)
        	{
                Intent intent = new Intent();
                try {
                    // Probes whether the Google Maps library class can be loaded; if it cannot,
                    // the Kindle tile map activity is used.
                    Class.forName("com.google.android.maps.MapActivity");
                    intent.setClass(this, CycleGoogleTileMapActivity.class);
                } catch (ClassNotFoundException e) {
                    intent.setClass(this, CycleKindleTileMapActivity.class);
                }
                // Get the map info for this MapId
	            MapIndexDb db = new MapIndexDb();
	            // The stored record supplies the center, radius and zoom range passed as extras
	            // below.
	            MapInfo info = db.getMapInfo(mMapId);
	            // Forwards the "map:<id>" data this activity was opened with.
	            intent.setData(getIntent().getData());
                intent.putExtra("hidesponsor", true);
                intent.putExtra("CachedMapId", mMapId);
        		intent.putExtra("Id", LocationInfoManager.getAdvancedMapId());
                //add a hidden extra to say that this is a tiled map
                intent.putExtra("isTiledMap", true);
                intent.putExtra("CenterLat", info.centerLat);
                intent.putExtra("CenterLon", info.centerLon);
                intent.putExtra("CenterRadius", info.radius);
                intent.putExtra("MinZoom", info.minZoom);
                intent.putExtra("MaxZoom", info.maxZoom);
                intent.putExtra("hidesocialnetworkmenu", "True");
                Log.d(TAG, "Setting zoom extras:"+info.minZoom+","+info.maxZoom);
                intent.putExtra("UseTileSet", true);
                Log.d(TAG, "Setting use tile set to true");
        		intent.putExtra("Name", "Tile Map");  
                startActivity(intent);
        	}
        	else
        	{
        		showInsufficientTilesDialog();
        	}
        }
    }


    private void downloadMap() {
    	checkLocationAndBeginDownload();
    }

    private void startDownload() {
        String title = mMapTitleField.getText().toString();
        // A blank or whitespace-only name stops the download and shows the no-name dialog.
        if ((title == null) || (title.trim().equals(""))) {
            showDialog(DIALOG_NONAME_ID);
        } else {

            // When the current connection mode forbids caching, the helper shows its own alert and
            // nothing else happens here.
            boolean allow = ConnectionModeService.isOperationAllowedAndShowAlert(this, "Caching maps");

            if(allow)
            {
	        	if (!Environment.getExternalStorageState().equals(
	                        Environment.MEDIA_MOUNTED)) {
	        	}
	            File path = null;
	            // The directory is named after the map name view, either under the external app
	            // files path or under getFilesDir plus INTERNAL_TILE_DIR.
	            if (saveExternal)
	            {
	                String name = "/Android/data/" + getPackageName() + "/files/"
	                        + mMapNameView.getText();
	                path = new File(Environment.getExternalStorageDirectory(), name);
	            }
	            else
	            {
	            	path = new File(getFilesDir(), INTERNAL_TILE_DIR
	                        + mMapNameView.getText());
	            }
	            // An existing directory with this name is never overwritten; the duplicate-name
	            // dialog is shown instead.
	            if (path.exists()) {
	                showDialog(DIALOG_DUPLICATENAME_ID);
	            } else {
	                // The progress dialog is shown before the task starts so mDialog exists when
	                // tile progress arrives; the tile array is passed as varargs, one element per
	                // zoom level.
	                path.mkdirs();
	                Log.d(TAG,"show progress dialog");
	                showDialog(PROGRESS_DIALOG_DOWNLOAD_TILES_ID);
	                mDownloadTask = new DownloadTask(this, path, mMapNameView.getText().toString(),
	                        mZoomChooser.getMinimumZoom(), mZoomChooser.getMaximumZoom());
	                mDownloadTask.execute(mTilesByZoom);
	            }
            }
        }
    }

    /**
     * The three alert ids share one builder; the progress id returns its own dialog, and an
     * unknown id yields an empty alert.
     */
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
        case DIALOG_DELETE_ID:
            builder.setMessage(R.string.mapinfo_dialog_delete_text)
                   .setCancelable(true)
                   .setPositiveButton(R.string.mapinfo_button_delete,
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   deleteMap();
                               }
                           })
                   .setNegativeButton(R.string.mapinfo_button_cancel, null);
            break;

        case DIALOG_NONAME_ID:
            builder.setMessage(R.string.mapinfo_dialog_noname_text)
                   .setCancelable(true)
                   .setPositiveButton(R.string.common_button_ok, null);
                   break;

        case DIALOG_DUPLICATENAME_ID:
            builder.setMessage(R.string.mapinfo_dialog_duplicatename_nooverwrite_text)
                   .setCancelable(true)
                   .setPositiveButton(R.string.common_button_ok, null);
                   break;

        case PROGRESS_DIALOG_DOWNLOAD_TILES_ID:
        	Log.d(TAG, "creating new dialog");
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("Downloading Offline Map...");
            mDialog.setProgress(0);
            // The maximum comes from mNumTiles when the dialog is built; the cancel paths call
            // removeDialog so the next download builds it again with the current count.
            mDialog.setMax(mNumTiles);
            mDialog.setIndeterminate(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back cannot close it; only the Cancel button stops the download, and cancel(true)
            // leads to DownloadTask.onCancelled.
            mDialog.setCancelable(false);
            //set the cancel button
            mDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    mDownloadTask.cancel(true);
                }
            });
            return mDialog;
        default:
            ;
        }
        return builder.create();
    }

    

    /**
     * Deletes the map this activity shows, then closes the activity.
     */
    void deleteMap() {
        deleteMap(mMapId);
        finish();
    }

    /**
     * Looks up the record by id and, when it has a path, removes the tile directory and then the
     * database row.
     */
    void deleteMap(int mapId) {
        Log.d(TAG, "attempt to delete map");
        //If we have an id saved, we can use that information
    	//to load the data.
        MapIndexDb db = new MapIndexDb();
        MapInfo info = db.getMapInfo(mapId);
        if (info.path != null) {
            Log.d(TAG,"looking for map at path:" + info.path);
            File mapDir = new File(info.path);
            if (mapDir.exists() && mapDir.isDirectory()) {
                Log.d(TAG,"directory exists. delete it");
                deleteDirectory(mapDir);
            }
            try {
                db.deletePark(mapId);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Depth first: children are removed before their parent, since a directory must be empty to be
     * deleted.
     */
    private void deleteDirectory(File directory) {
        File[] items = directory.listFiles();
        for (File f : items) {
            if (f.isDirectory()) {
                deleteDirectory(f);
                f.delete();
            } else {
                f.delete();
            }
        }
        directory.delete();
    }

    /**
     * Downloads the tile sets on a background thread, reports one progress step per tile and picks
     * the outcome dialog in onPostExecute.
     */
    class DownloadTask extends AsyncTask<OsmTileSet, Integer, Void> {
        /**
         * Null while detached during a configuration change.
         */
        private MapInfoActivity mActivity;
        private final File mDirectory;
        private final String mMapName;
        private final MapIndexDb mMapDb;
        /**
         * Stays 0 until the record is inserted; onCancelled takes 0 to mean there is no row to
         * delete.
         */
        private long mMapId;
        private Exception mException;
        /**
         * The task's own counters, summed over zoom levels and separate from the activity's fields
         * of the same names.
         */
        private int mNumTilesDownloaded;
        private int mNumTiles;
        private int mMinZoom;
        private int mMaxZoom;
        private boolean hadError;
        /**
         * Created in doInBackground; onCancelled shuts down its connection manager to abort
         * requests still in flight.
         */
        private DefaultHttpClient httpClient;

        DownloadTask(MapInfoActivity activity, File directory, String mapName, int minZoom,
                int maxZoom) {
            mActivity = activity;
            mDirectory = directory;
            mMapName = mapName;
            mMinZoom = minZoom;
            mMaxZoom = maxZoom;
            mMapDb = new MapIndexDb(); 
        }

        void attach(MapInfoActivity activity) {
            mActivity = activity;
        }

        void detach() {
            mActivity = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Runs on the UI thread after cancel; it removes any stored row, the partial tile
            // directory, and the progress dialog.
            Log.d(TAG,"cancelling download");

            //shutdown any current connections
            if(httpClient != null)
            {
            	httpClient.getConnectionManager().shutdown();
            }
            
            //wait a slight amount of time for any threads to shutdown
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //Delete any information from our db
            if(mMapId != 0)
            {
                Log.d(TAG,"deleting map from db");
                mMapDb.deletePark((int)mMapId);
            }
            else
            {
                Log.d(TAG,"mapId is 0");
            }
            
            //Delete the directory
            if(mDirectory != null && mDirectory.isDirectory())
            {
            	Log.d(TAG,"start deleting directory");
                String[] children = mDirectory.list();
                for (int i = 0; i < children.length; i++) {
               	   new File(mDirectory, children[i]).delete();
               	}
            }
            deleteRecursive(mDirectory);

            if (mActivity.mDialog != null)
            {
            	Log.d(TAG,"setting progress to 0");
                mActivity.mDialog.setProgress(0);
                mActivity.mDialog = null;
            	// removeDialog drops the cached dialog so a later download builds a fresh one with
            	// the current tile count.
            	removeDialog(PROGRESS_DIALOG_DOWNLOAD_TILES_ID);
            }
            else
            {
            	Log.d(TAG,"mDialog is null");
            }

            //update display
            cancelledDownload(0);
        }
        
        //deletes the given directory along with all its contents
        void deleteRecursive(File dir)
        {
        	// Only directories are handled; a file passed in directly is left alone, and failed
        	// deletions are only logged.
        	if (dir.isDirectory()) {
        	String[] children = dir.list();
        	for (int i = 0; i < children.length; i++) {
        		File temp = new File(dir, children[i]);
        		if (temp.isDirectory()) {
        			Log.d("DeleteRecursive", "Recursive Call" + temp.getPath());
        			deleteRecursive(temp);
        		} else {
        			Log.d("DeleteRecursive", "Delete File" + temp.getPath());
        			boolean b = temp.delete();
        			if(b == false) {
        				Log.d("DeleteRecursive", "DELETE FAIL");
        			}
        		}
        	}

        	Log.d("DeleteRecursive", "delete" + dir.getPath());

        	dir.delete();
        	}
        }

        @Override
        protected Void doInBackground(OsmTileSet... params) {
            // Reset so the total reflects only this run.
            mNumTilesDownloaded = 0;
            try {
                httpClient = new DefaultHttpClient();
                try {
                    Log.d(TAG,"downloading " + params.length + " sets to " + mDirectory.getPath());
                    int numBytesDownloaded = 0;
                    
                    hadError = false;
                    
            		// Create an array to store whether the tiles of each zoom level, aka. i+1,
            		// were downloaded well enough to be used
            		boolean[] success_array = new boolean[params.length];
            		
 
            		Log.d(TAG,"params length is " + params.length);

                    // i indexes the array and the zoom level is i + 1; a level is downloaded only
                    // when its set is non-null and the level lies within mMinZoom to mMaxZoom.
                    int i=0;
                    for (OsmTileSet s : params)
                    {
            			
                    	// Cancellation is checked between zoom levels; slots left unvisited keep
                    	// the default false.
                    	if (this.isCancelled()) {
                    		break;
                    	}
                    	else if ((s != null) && (((i+1) >= mMinZoom) && ((i+1) <= mMaxZoom)))
                    	{
                    		//Download tiles for current zoom level i+1
                    		numBytesDownloaded += s.download(mDirectory, httpClient, this, downloadKmlCheckbox.isChecked());
                    		// download returns the bytes fetched, summed into numBytesDownloaded,
                    		// and receives this task so it can call tileDownloaded and tileError.
                    		mNumTiles += s.size();
                    		mNumTilesDownloaded += s.getNumDownloaded();
                    		Log.d(TAG,"i is " + i + " num tiles attempted: " + s.size() + " num downloaded:" + s.getNumDownloaded());
                    		double percentDownloaded = (double)s.getNumDownloaded() / (double)s.size();
                    		Log.d(TAG,"percent is " + percentDownloaded);
                            // A level counts as usable when at least 20% of its tiles arrived; 9
                            // of 50 (0.18) is false, 10 of 50 true, and an empty set is false
                            // through the size check.
                            if(percentDownloaded < 0.2 || s.size() < 1)
                            {
                                success_array[i] = false;
                            }
                            else
                            {
                            	//put in as true for which tiles will be downloaded
                            	success_array[i] = true;
                            }
                    		Log.d(TAG,"new tiles downloaded:" + s.getNumDownloaded() + " new total bytes read:" + numBytesDownloaded);
                    	}
                    	else
                    	{
                    		//put in as false for which tiles will not be downloaded
                    		success_array[i] = false;
                    	}
                    	i=i+1;
                    }
                    
                    // Finds the first and last usable levels and saves them as the zoom range; for
                    // [F,F,T,F,T,F,...] that is indices 2 and 4, zoom 3 to 5, keeping the failed
                    // zoom 4 inside the range.
                    boolean checkForFalse = false;
                    int frontIndexFalse = 0;
                    
            		// Now, we check for the first and last index that is true.  When done check for first and last, put first index in mMinZoom and last in mMaxZoom
                    while((checkForFalse == false) && (frontIndexFalse < success_array.length) ){
                        if(success_array[frontIndexFalse] == false)
                        {
                      	   checkForFalse = false;
                      	   frontIndexFalse = frontIndexFalse+1;
                        }
                        else
                        {
                      	   checkForFalse = true;
                        }
                   	}
                    checkForFalse = false;
                    int endIndexFalse = success_array.length-1;
                    while((checkForFalse == false) && (endIndexFalse >= 0)){
                        if(success_array[endIndexFalse] == false)
                        {
                      	   checkForFalse = false;
                      	   endIndexFalse = endIndexFalse-1;
                        }
                        else
                        {
                      	   checkForFalse = true;
                        }
                   	}
            		Log.d(TAG,"original mMinZoom, mMaxZoom to " + mMinZoom + "," + mMaxZoom);
                   	// With no usable level the front index ends at the array length and the end
                   	// index at -1; for 17 slots the range becomes 18 to 0.
                   	mMinZoom = frontIndexFalse+1;
                    mMaxZoom = endIndexFalse+1;
            		Log.d(TAG,"resetting mMinZoom, mMaxZoom to " + mMinZoom + "," + mMaxZoom);
                    
                    // The record is written only if the task was not cancelled during the
                    // download.
                    if (!this.isCancelled())
                    {
                        //ADD INFO TO DATABASE
                    	mMapId = mMapDb.addMap(new MapInfo(mMapName, numBytesDownloaded, mNumTiles,
                                mNumTilesDownloaded, mMinZoom, 
                                mMaxZoom, mDirectory.getPath(), mCenterLatitude, mCenterLongitude, mDistance));
                    	Log.d(TAG,"added map to db with id:" + mMapId);
                    }
                    
                } finally {
                    // Shuts down connections whether or not the download threw; an exception is
                    // kept in mException and reported by onPostExecute.
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                mException = e;
            }
            return null;
        }

        /**
         * Called by the tile set for each tile; each call advances the progress bar by one step.
         */
        public void tileDownloaded(boolean cleanDownload) {
            publishProgress(1);
        }

        /**
         * Makes onPostExecute show the partial-download alert instead of opening the map directly.
         */
        public void tileError() {
            hadError = true;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Progress is dropped while detached or after cancellation.
            if ((mActivity != null) && !this.isCancelled()) {
                mActivity.mDialog.incrementProgressBy(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
        	// onPostExecute runs only for a task that was not cancelled, so this is where the
        	// database is closed on a normal finish.
        	mMapDb.close();

            // Checked in order: an exception, too few tiles (40 of 1000 is 0.04, below 0.05), tile
            // errors, then success.
            if (mActivity != null) {
                if (mException != null) {
                    mActivity.mapDownloadFailed(mException);
                }
                else if(mNumTiles == 0 || (double) mNumTilesDownloaded / mNumTiles < MIN_DOWNLOADED_TILES_RATIO)
                {
            		Log.e(TAG, "Error: insufficient tiles downloaded.");
                   	mActivity.mDialog.dismiss();
                   	mActivity.showInsufficientTilesDialog();
                   	// The outer deleteMap(int), which removes the tile directory and the
                   	// just-inserted record.
                   	deleteMap((int)mMapId);
                }
                else if(hadError)
                {
                	mActivity.showDownloadError(mMapId);
                }
                else
                {
                    Log.d(TAG,"finishedDownload: " + mNumTilesDownloaded);
                    mActivity.mapDownloaded(mMapId);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the name view in step with the title field; startDownload reads the name from it.
        mMapNameView.setText(s);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any change of the zoom chooser recomputes the tile sets and tile count in the
        // background.
        new CalculateTilesTask().execute(new Integer[] {});
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Opens this activity in view mode for the given id with the completion message, without
     * clearing activities above it.
     */
    void finishedDownload(float mMapId, int numTilesDownloaded) {
        Log.d(TAG,"finishedDownload: " + numTilesDownloaded);
        Intent i = new Intent(this, MapInfoActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("map:" + mMapId));
        i.putExtra("Name", "");
        i.putExtra("com.zenvevia.amp.pbn.map.cached.MESSAGE", getString(R.string.mapinfo_message_complete));
        startActivity(i);
    }

    /**
     * Resets the downloaded count and the progress dialog, then refreshes the views.
     */
    void cancelledDownload(int numTilesDownloaded)
    {
    	Log.d(TAG,"cancelledDownload: " + numTilesDownloaded);
        mNumTilesDownloaded = numTilesDownloaded;
        if(mDialog != null)
        {
            mDialog.setProgress(0);
            mDialog = null;
            removeDialog(PROGRESS_DIALOG_DOWNLOAD_TILES_ID);
            Log.d(TAG,"setting progress to 0");
        }
        else
        {
        	Log.d(TAG,"mDialog is still null");
        }
        updateViews();
    }

    /**
     * Dismisses the progress dialog and reopens this activity in view mode for the new id;
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of it in the task.
     */
    void mapDownloaded(long mapId)
    {

        //dismiss dialog
        mDialog.dismiss();

        Intent intent = new Intent(this, MapInfoActivity.class);
        intent.putExtra("Name", "");
        intent.putExtra("com.zenvevia.amp.pbn.map.cached.MESSAGE", getString(R.string.mapinfo_message_complete));
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("map:" + mapId));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);            
    }

    void mapDownloadFailed(Exception e)
    {
        Log.e(TAG, "Error downloading tiles", e);

        mDialog.dismiss();
        // Shows the exception's class name as the title and its message as the body.
        new AlertDialog.Builder(this).setTitle(e.getClass().getName()).setMessage(e.getMessage())
                .show();
    }

    void showInsufficientTilesDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	
        // set message
        dialogBuilder.setMessage(R.string.cachemap_incomplete_message)
               .setTitle(R.string.cachemap_incomplete_dialog_title)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.dismiss();
                 }
        });
        // create alert dialog
        dialogBuilder.show();
    }
    
    /**
     * The map is kept despite tile errors: pressing OK continues to mapDownloaded with the same
     * id, captured as final for the listener.
     */
    public void showDownloadError(final long mapId)
    {
        Log.d(TAG,"not all tiles downloaded, show error message");


        mDialog.dismiss();
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
    
        builder.setTitle("Cache Map Download Complete");
        
        builder.setMessage("Some or all of the selected map tiles for the area you selected may not be available for download from OpenCycleMap server.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            	dialog.dismiss();
            	
            	Log.d(TAG, "map id is " + mapId);
            	mapDownloaded(mapId);
            }
        });
    
        builder.show();
    }
    

    /**
     * Tile set per zoom level at index zoom minus 1, shared by CalculateTilesTask, which fills it,
     * and startDownload, which passes it to DownloadTask.
     */
    OsmTileSet mTilesByZoom[];

    double mCenterLatitude;
    double mCenterLongitude;
    double mDistance;
    Location mNorthWest;
    Location mSouthEast;


    /**
     * Rebuilds the tile sets for the chosen zoom range and totals their tiles, showing the title
     * bar spinner while it runs.
     */
    private class CalculateTilesTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
        	Log.d(TAG,"start onPreExecute");
        	// The indeterminate progress feature requested in onCreate makes this spinner
        	// available.
        	MapInfoActivity.this.setProgressBarIndeterminateVisibility(true);
        	Log.d(TAG,"end onPreExecute");
        }

        @Override
        protected Void doInBackground(Integer... params) {
        	Log.d(TAG,"start doInBackground");
            int numTiles = 0;

            //Since we allow user to select tile max and min, we need to ensure we have related tile sets.
            int minz_i = mZoomChooser.getMinimumZoom();
            int maxz_i = mZoomChooser.getMaximumZoom();
            Log.d(TAG, "Tile usage: "+minz_i+"-"+maxz_i);
            // Clears slots outside the chosen range so they are not downloaded; a range of 3 to 14
            // clears indices 0, 1, 14 and 15.
            if(minz_i > 1)
            {
            	for (int i = 1; i < minz_i; i++)
            	{
            		mTilesByZoom[i-1] = null;
            	}
            }
            if(maxz_i < 16)
            {
            	for (int i = maxz_i+1; i <= 16; i++)
            	{
            		mTilesByZoom[i-1] = null;
            	}	
            }

            OsmTileSet tiles = null;
            // Reuses sets already in range and computes missing ones from the center and distance;
            // levels of 4, 9 and 25 tiles give 38.
            for (int i=minz_i; i<=maxz_i; i++) {
            	tiles = mTilesByZoom[i-1];
            	if (tiles == null) {
            		//compute the tiles covering the area at this zoom level
                	tiles = CacheMapManager.getTilesForBoundingBox(i, mCenterLatitude, 
                			mCenterLongitude, mDistance);
                	mTilesByZoom[i-1] = tiles;

            	}
            	numTiles += tiles.size();
            }
            
            // Set on the background thread and read by updateViews in onPostExecute on the UI
            // thread.
            mNumTiles = numTiles;

        	Log.d(TAG, "num tiles is " + mNumTiles);
            
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	Log.d(TAG,"Start onPostExecute");
        	updateViews();
        	MapInfoActivity.this.setProgressBarIndeterminateVisibility(false);
        	Log.d(TAG,"end onPostExecute");
        }
    }

}
