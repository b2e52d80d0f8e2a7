/*
 * Builds the explore-parks menu screen. It binds the root item's child menu items to fixed buttons
 * in the explore layout, and clicking a button opens that item through navManager. A root item
 * whose SponsorMenuName extra property equals the sponsor constant switches the screen to a
 * restyled layout and shows a sponsor button. Two search fields start
 * ExploreParksSearchResultsActivity. Name search starts it directly, while zip search first looks
 * up coordinates from a raw CSV resource in a background task. Both searches use
 * nearestLocationMenuItem, which is captured while the buttons are bound.
 */
package com.zenvevia.amp.pbn.explore;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.pbn.lib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class ExploreParksMenuFragment extends AbstractMenuFragment
{
    private final String TAG = getClass().getSimpleName();
    private static final int ITEM_ID_NONE = -1;
    /**
     * Item type, compared case-insensitively, that marks the menu item bound to the near-me
     * button; that item's id is also the "Id" passed to both searches.
     */
    private static final String ITEM_TYPE_NEAREST_LOCATION = "nearestlocationfinder";
    /**
     * Key of the root item's extra property holding the numeric id of the menu that the sponsor
     * button opens.
     */
    private static final String SPONSOR_BUTTON_MENU_IEP = "SponsorButtonMenu";
    /**
     * Key of the root item's extra property naming the sponsor; the sponsor styling is used only
     * when it equals the sponsor constant below, ignoring case.
     */
    private static final String SPONSOR_MENU_NAME_IEP = "SponsorMenuName";
    private static final String SPONSOR_LANDROVER = "LandRover";

    private static final int VIEW_ID_ROOT = R.layout.menu_explore;
    private static final int VIEW_ID_BY_ZIPCODE = R.id.edit_by_zipcode;
    private static final int VIEW_ID_BY_PARK_LIST = R.id.btn_by_park;
    private static final int VIEW_ID_BY_PARK_NAME = R.id.edit_by_park_name;
    private static final int VIEW_ID_BY_REGION = R.id.btn_by_region;
    private static final int VIEW_ID_BY_STATE = R.id.btn_by_state;
    private static final int VIEW_ID_BY_ACTIVITY = R.id.btn_by_activity;
    private static final int VIEW_ID_NEAREST_ME = R.id.btn_nearest_me;
    private static final int VIEW_ID_SPONSOR = R.id.btn_sponsor;
    private static final int VIEW_ID_TEXT_OR_CHOOSE = R.id.text_or_choose;
    private static final int VIEW_ID_ZIPCODE_LAYOUT = R.id.edit_by_zipcode_layout;
    private static final int VIEW_ID_PARK_NAME_LAYOUT = R.id.edit_by_park_name_layout;
    private static final int VIEW_ID_MENU_LAYOUT = R.id.menu;

    private static final int VIEW_ID_SPONSOR_DIVIDER = R.id.sponsor_divider;
    private static final int VIEW_ID_NEARME_DIVIDER = R.id.nearme_divider;
    private static final int VIEW_ID_PARKS_DIVIDER = R.id.by_parks_divider;
    private static final int VIEW_ID_ACTIVITY_DIVIDER = R.id.by_activity_divider;
    private static final int VIEW_ID_REGION_DIVIDER = R.id.by_region_divider;
    private static final int VIEW_ID_BY_ZIPCODE_DIVIDER = R.id.by_zipcode_divider;

    /**
     * Set by setUpMenuItems when it meets the nearest-location item; while it is null, name
     * searches do nothing and zip searches end in the error alert.
     */
    private Item nearestLocationMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the explore layout, and every button id used below must exist in
        // it.
        return super.onCreateView(inflater, container, savedInstanceState, VIEW_ID_ROOT);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, "on resume");
        // Buttons are bound only after the base class reports loading finished; until then the
        // list is hidden, and a later resume does the binding.
        if (!isFinishedLoading())
        {
            getMenuManager().setListShown(false);
        }
        else
        {
            Log.d(TAG, "setupListAdapter");
            setupListAdapter();
        }
    }
    @Override
    public void setupListAdapter()
    {
        Log.d(TAG, "setup list adapter");
        // Order is loose here: the search listeners read nearestLocationMenuItem only when an
        // action fires, so it just has to be set before the user searches.
        setupMenuButtons();
        setupEditTexts();
    }
    
    /**
     * Walks every menu item, tags it with explore=true and binds it through setUpMenuItems. With
     * the sponsor active, it also restyles the menu: selector backgrounds, white search boxes, a
     * padded container with a shape background, fixed-height icon-only buttons and thin inset
     * dividers. That styling block sits inside the loop, so it runs once per menu item and sets
     * the same views each time.
     */
    @SuppressWarnings("deprecation")
	  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setupMenuButtons()
    {
        // The root item is dereferenced at once, so ItemManager must already know the root id.
        final Item rootItem = ItemManager.getItemForId(getRootId());
        final String sponsorMenuName =
        		rootItem.getItemExtraProperty(SPONSOR_MENU_NAME_IEP);
        Log.d(TAG+"-setupMenuButtons", "SponsorMenuName="+rootItem.getItemExtraProperty(SPONSOR_MENU_NAME_IEP));
        for (final Item item : getMenuItems())
        {
        	
            final String itemType = item.getItemType();
            TextView btn = null;
            Map<String,String> ieps = item.getItemExtraProps();
			// Each item gets explore=true in its extra property map before it is bound to a
			// button.
			ieps.put("explore", "true");
			// After the null and blank checks, the match is a case-insensitive equality, so only
			// the constant in any letter case takes this branch; null, blank or any other name
			// takes the plain binding below.
			if (sponsorMenuName != null &&
            		!sponsorMenuName.trim().equalsIgnoreCase("") &&
            		sponsorMenuName.equalsIgnoreCase(SPONSOR_LANDROVER))
            {

                
				// In this branch setUpMenuItems always returns the sponsor button, so btn is
				// non-null for the sizing further down.
				btn = setUpMenuItems(item, btn, itemType, sponsorMenuName,
						rootItem);
				
				getView().findViewById(VIEW_ID_NEAREST_ME).setBackground(
	            		 getResources().getDrawable(
	            				 R.drawable.explore_menu_nearestme_selector));
	              
                 getView().findViewById(VIEW_ID_BY_PARK_LIST).setBackground(
                		 getResources().getDrawable(
                				 R.drawable.explore_menu_byname_selector));
                
	              getView().findViewById(VIEW_ID_BY_REGION).setBackground(
	            		 getResources().getDrawable(
	            				 R.drawable.explore_menu_byregion_selector));
	              
                 getView().findViewById(VIEW_ID_BY_ACTIVITY).setBackground(
                		 getResources().getDrawable(
                				 R.drawable.explore_menu_byactivity_selector));

                 getView().findViewById(VIEW_ID_ZIPCODE_LAYOUT)
                 	.setBackgroundColor(Color.WHITE);
	              getView().findViewById(VIEW_ID_PARK_NAME_LAYOUT)
	                     .setBackgroundColor(Color.WHITE);
	              getView().findViewById(VIEW_ID_BY_ZIPCODE).setBackground(
	            		  getResources().getDrawable(
	            				  R.drawable.explore_menu_edittext_bkg_landrover));
	              getView().findViewById(VIEW_ID_BY_PARK_NAME).setBackground(
	            		  getResources().getDrawable(
	            				  R.drawable.explore_menu_edittext_bkg_landrover));

	              
	              // Insets the menu container with 70 dp side and bottom margins, a 10 dp top
	              // margin and 10 dp padding, converted to pixels for the screen density.
	              LinearLayout.LayoutParams VIEW_ID_MENU_LAYOUT_PARAMS =
            			new LinearLayout.LayoutParams(
            					LinearLayout.LayoutParams.MATCH_PARENT,
            					LinearLayout.LayoutParams.WRAP_CONTENT);
	              int menu_margins = (int)PxConverter.convertDpToPixel(70f);
	              int menu_margin_top = (int)PxConverter.convertDpToPixel(10f);
	              VIEW_ID_MENU_LAYOUT_PARAMS.setMargins(menu_margins, menu_margin_top, menu_margins, menu_margins);
	              int menu_padding = (int)PxConverter.convertDpToPixel(10f);
	              LinearLayout menu_ll = (LinearLayout)getView().findViewById(VIEW_ID_MENU_LAYOUT);
	              menu_ll.setOrientation(LinearLayout.VERTICAL);
	              menu_ll.setPadding(menu_padding, menu_padding, menu_padding, menu_padding);
	              menu_ll.setBackground(getResources().getDrawable(
	            		  R.drawable.explore_menu_bkg_shape));
	              
	              menu_ll.setLayoutParams(VIEW_ID_MENU_LAYOUT_PARAMS);
	              
	              // The near-me "off" image only supplies a height, and every button gets 70% of
	              // it, e.g. a 100 px image gives 70 px tall buttons. The cast needs the drawable
	              // to be a bitmap.
	              Drawable myDrawable =
	              		getResources().getDrawable(
	            		  R.drawable.explore_menu_nearestme_off);
	              Bitmap nearme_Bitmap =
            			((BitmapDrawable) myDrawable).getBitmap();
	              
	              LinearLayout.LayoutParams params_tv =
            			new LinearLayout.LayoutParams(
            					LinearLayout.LayoutParams.WRAP_CONTENT,
            					(int)(nearme_Bitmap.getHeight()*0.7));
	              btn.setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_NEAREST_ME)).setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_BY_PARK_LIST)).setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_BY_REGION)).setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_BY_ACTIVITY)).setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_BY_STATE)).setLayoutParams(params_tv);
	              ((TextView)getView().findViewById(VIEW_ID_NEAREST_ME)).setText("");
	              ((TextView)getView().findViewById(VIEW_ID_BY_PARK_LIST)).setText("");
	              ((TextView)getView().findViewById(VIEW_ID_BY_REGION)).setText("");
	              ((TextView)getView().findViewById(VIEW_ID_BY_ACTIVITY)).setText("");
	              ((TextView)getView().findViewById(VIEW_ID_BY_STATE)).setText("");

	              ((EditText)getView().findViewById(VIEW_ID_BY_ZIPCODE)).setTextSize(10);
	              ((EditText)getView().findViewById(VIEW_ID_BY_PARK_NAME)).setTextSize(10);
	              ((EditText)getView().findViewById(VIEW_ID_BY_ZIPCODE)).setHint("SEARCH BY ZIP CODE");
	              ((EditText)getView().findViewById(VIEW_ID_BY_PARK_NAME)).setHint("SEARCH BY NAME");
	              ((EditText)getView().findViewById(VIEW_ID_BY_ZIPCODE)).setHintTextColor(Color.WHITE);
	              ((EditText)getView().findViewById(VIEW_ID_BY_PARK_NAME)).setHintTextColor(Color.WHITE);
	              
	              getView().findViewById(VIEW_ID_TEXT_OR_CHOOSE).setVisibility(View.GONE);
	              

	              View sponsorDivider = getView().findViewById(VIEW_ID_SPONSOR_DIVIDER);
	  	          View nearMeDivider = getView().findViewById(VIEW_ID_NEARME_DIVIDER);
	  	          View parksDivider = getView().findViewById(VIEW_ID_PARKS_DIVIDER);
	  	          View activityDivider = getView().findViewById(VIEW_ID_ACTIVITY_DIVIDER);
	  	          View regionDivider = getView().findViewById(VIEW_ID_REGION_DIVIDER);
	  	          View byZipCodeDivider = getView().findViewById(VIEW_ID_BY_ZIPCODE_DIVIDER);

	  	        	// One layout params object is shared by all six dividers: full width, a height
	  	        	// of convertPixelsToDp(5) and side margins of convertPixelsToDp(60).
	  	        	LinearLayout.LayoutParams params =
	  	        			new LinearLayout.LayoutParams(
	  	        					LinearLayout.LayoutParams.MATCH_PARENT,
	  	        					(int)PxConverter.convertPixelsToDp(5f));
	  	        	params.setMargins((int)PxConverter.convertPixelsToDp(60f), 0,
	  	        			(int)PxConverter.convertPixelsToDp(60f), 0);
	  	        		
	  	        	sponsorDivider.setLayoutParams(params);
	  	        	nearMeDivider.setLayoutParams(params);
	  	        	parksDivider.setLayoutParams(params);
	  	        	activityDivider.setLayoutParams(params);
	  	        	regionDivider.setLayoutParams(params);
	  	        	byZipCodeDivider.setLayoutParams(params);
	  	        	
	  	    		// Only the sponsor and zip dividers are forced visible here; the others keep
	  	    		// the visibility that button binding gave them.
	  	    		sponsorDivider.setVisibility(View.VISIBLE);
	  	    		byZipCodeDivider.setVisibility(View.VISIBLE);
            }
            else
            {
            	// Without the sponsor, items are bound with the layout's default styling.
            	btn = setUpMenuItems(item, btn, itemType, sponsorMenuName,
						rootItem);
            }

        }
    }


	/**
	 * Picks the button by item type, then by substrings of the lower-cased name, in this order:
	 * nearest-location type, "by parks" or "name", "by region", "by activity", "by state". The
	 * first match wins, so "search by name by region" lands on the park-list button. An item
	 * matching nothing leaves btn as passed in. Each matched button and its divider, except
	 * near-me, is made visible, and its click opens the item via navManager with getMapId(). With
	 * the sponsor active, the sponsor button is returned instead.
	 */
	private TextView setUpMenuItems(final Item item, TextView btn,
			final String itemType, final String sponsorMenuName,
			final Item rootItem) {
		if (itemType.equalsIgnoreCase(ITEM_TYPE_NEAREST_LOCATION))
		{
		    btn = ((TextView)getView().findViewById(VIEW_ID_NEAREST_ME));
		    nearestLocationMenuItem = item;
		    btn.setOnClickListener(new View.OnClickListener()
		    {
		        @Override
		        public void onClick(View v)
		        {
		            // The near-me button is not made visible here, so it shows only as the layout
		            // or sponsor styling leaves it.
		            navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), item, null);
		        }
		    });
		}
		else if (item.getName().toLowerCase().contains("by parks") || item.getName().
				toLowerCase().contains("name"))
		{
		    btn = ((TextView)getView().findViewById(VIEW_ID_BY_PARK_LIST));
		    btn.setVisibility(View.VISIBLE);
		    // Only this button takes its label from the item, upper-cased; the region, activity
		    // and state buttons keep their layout text.
		    btn.setText(item.getName().toUpperCase());
		    View divider = getView().findViewById(R.id.by_parks_divider);
		    divider.setVisibility(View.VISIBLE);
		    btn.setOnClickListener(new View.OnClickListener()
		    {
		        @Override
		        public void onClick(View v)
		        {
		            navManager.handleItemClickAndLoadActivity(getActivity(), 
		            		getMapId(), item, null);
		        }
		    });
		}
		else if (item.getName().toLowerCase().contains("by region"))
		{
		    btn = ((TextView)getView().findViewById(VIEW_ID_BY_REGION));
		    btn.setVisibility(View.VISIBLE);
		    View divider = getView().findViewById(R.id.by_region_divider);
		    divider.setVisibility(View.VISIBLE);
		    btn.setOnClickListener(new View.OnClickListener()
		    {
		        @Override
		        public void onClick(View v)
		        {
		            navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), item, null);
		        }
		    });
		    
		}
		else if (item.getName().toLowerCase().contains("by activity"))
		{
		    btn = ((TextView)getView().findViewById(VIEW_ID_BY_ACTIVITY));
		    btn.setVisibility(View.VISIBLE);
		    View divider = getView().findViewById(R.id.by_activity_divider);
		    divider.setVisibility(View.VISIBLE);
		    btn.setOnClickListener(new View.OnClickListener()
		    {
		        @Override
		        public void onClick(View v)
		        {
		            navManager.handleItemClickAndLoadActivity(
		            		getActivity(), getMapId(), item, null);
		        }
		    });
		}
		else if (item.getName().toLowerCase().contains("by state"))
		{
		    btn = ((TextView)getView().findViewById(VIEW_ID_BY_STATE));
		    btn.setVisibility(View.VISIBLE);
		    View divider = getView().findViewById(R.id.by_state_divider);
		    divider.setVisibility(View.VISIBLE);
		    btn.setOnClickListener(new View.OnClickListener()
		    {
		        @Override
		        public void onClick(View v)
		        {
		            navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), item, null);
		        }
		    });
		}
		// Runs once per item, so the sponsor listener is replaced on each call; every copy reads
		// the same root property, so the click behaves the same.
		if (sponsorMenuName != null &&
		            		!sponsorMenuName.trim().equalsIgnoreCase("") &&
		            		sponsorMenuName.equalsIgnoreCase(SPONSOR_LANDROVER))
		{
			btn = ((TextView)getView().findViewById(VIEW_ID_SPONSOR));

            btn.setVisibility(View.VISIBLE);
            btn.setBackground(
            		 getResources().getDrawable(
            				 R.drawable.explore_menu_sponsor_landrover_selector));
            btn.setOnClickListener(new View.OnClickListener()
		    {
                @Override
                public void onClick(View v) 
                {
					if(sponsorMenuName != null &&
							!sponsorMenuName.trim().equalsIgnoreCase("") &&
							sponsorMenuName.equalsIgnoreCase(SPONSOR_LANDROVER))
					{
						// The target id is read from the root item at click time. A missing or
						// blank value makes the click do nothing, and a non-numeric value makes
						// parseInt throw.
						String sponsorButtonMenu = 
								rootItem.getItemExtraProperty(
								SPONSOR_BUTTON_MENU_IEP);
						if (sponsorButtonMenu != null &&
								!sponsorButtonMenu.trim().equalsIgnoreCase("") ) 
						{
							Log.d(TAG+"-setOnClickListener", 
									"sponsorButtonMenu="+sponsorButtonMenu);
							int itemLoadId = Integer.parseInt(sponsorButtonMenu);
							// The loaded id is passed as the map id as well, unlike the other
							// buttons, which pass getMapId().
							navManager.handleItemClickAndLoadActivity(getActivity(), itemLoadId, 
									ItemManager.getItemForId(itemLoadId), null);
						}
					}                     
                }
		    });
		}
		return btn;
	}
    
    /**
     * Wires the editor-action listeners of the name and zip search fields; each consumes the
     * action by returning true, whatever it does.
     */
    private void setupEditTexts()
    {
        EditText parkNameEditText = ((EditText)getView().findViewById(VIEW_ID_BY_PARK_NAME));
        parkNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // An empty name after trimming, or no nearest-location item yet, leaves the field
                // untouched and starts nothing.
                String parkName = v.getText().toString().trim();
                if (nearestLocationMenuItem != null && parkName.length() > 0)
                {
                    // The field is cleared before leaving, so it is empty when the user comes
                    // back.
                    v.setText("");
                    Intent intent = new Intent();
                    // The results activity receives the nearest-location item's id under "Id" and
                    // the trimmed name under "searchByParkName".
                    intent.putExtra("Id", nearestLocationMenuItem.getId());
                    intent.putExtra("searchByParkName", parkName);
                    intent.setClass(getActivity(), ExploreParksSearchResultsActivity.class);
                    getActivity().startActivity(intent);
                }
                
                return true;
            }
        });
        
        EditText zipcodeEditText = ((EditText)getView().findViewById(VIEW_ID_BY_ZIPCODE));
        zipcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String zipcode = v.getText().toString();
                
                // Only the length is checked here: "12a45" passes and later fails in
                // Integer.valueOf inside the task, while any length other than five alerts at
                // once.
                if (zipcode.length() == 5)
                {
                    // A fresh task is created for each action because an AsyncTask instance can be
                    // executed only once.
                    ZipcodeSearchTask task = new ZipcodeSearchTask(zipcode);
                    task.execute();
                }
                else
                {
                    AlertService.presentAlert(getActivity(),
                            getString(R.string.zip_search_err_dialog_title),
                            getString(R.string.zip_search_err_dialog_msg));
                }
                return true;
            }
        });
    }
    
    /**
     * Scans the raw zipcodes CSV line by line, stripping all double quotes, with column 0 as the
     * zip and columns 3 and 4 as latitude and longitude. It returns the first line whose zip
     * matches, or null when none matches or reading fails. For example,
     * "\"12345\",\"a\",\"b\",\"40.1\",\"-75.2\"" gives zip 12345 at 40.1, -75.2. Static, so it
     * needs only a Context.
     */
    public static Location getLocationForZip(Context ctx, int zip)
    {
        try
        {
            InputStream inputStream = ctx.getResources().openRawResource(R.raw.zipcodes);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            
            while ((line = reader.readLine()) != null)
            {
                String[] values = line.replaceAll("\"", "").split(",");
                // Unboxed against the int argument, so == compares values.
                Integer parsedZip = 0;
                try
                {
                    parsedZip = Integer.parseInt(values[0]);
                }
                catch (NumberFormatException nfe)
                {   // lines without a numeric zip in the first column are skipped
                    continue;
                }
                if (parsedZip == zip)
                {
                    double lat = Double.parseDouble(values[3]);
                    double lon = Double.parseDouble(values[4]);
                    // The provider string is only a label on the Location.
                    Location location = new Location("null");
                    location.setLatitude(lat);
                    location.setLongitude(lon);
                    return location;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves a zip code off the main thread behind an indeterminate progress dialog. It then
     * opens the results activity with the zip and its location, or shows the error alert.
     */
    private class ZipcodeSearchTask extends AsyncTask<Void, Void, Location>
    {
        private String zipcode;
        private ProgressDialog dialog;
        
        public ZipcodeSearchTask(String zipcode)
        {
            this.zipcode = zipcode;
        }
        
        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            // The progress message resource is a format string filled with the typed zip.
            dialog.setMessage(String.format(getString(R.string.zip_search_prog_dialog_msg), zipcode));
            dialog.show();
        }
        
        @Override
        protected Location doInBackground(Void... params)
        {
            Location location = null;
            
            int zipcodeInt;
            
            try
            {
                // Leading zeros are dropped, e.g. "02134" becomes 2134, which is how the CSV
                // column is parsed too, so such zips still match.
                zipcodeInt = Integer.valueOf(zipcode);
            }
            catch (NumberFormatException nfe)
            {
                // invalid zipcode
                return null;
            }
            
            // The application context is used, because the fragment may be detached by now.
            location = getLocationForZip(LibraryApplication.context, zipcodeInt);
            
            return location;
        }
        
        @Override
        protected void onPostExecute(Location loc)
        {
            // If the fragment lost its activity or view during the lookup, nothing further is
            // done, the dialog step included.
            if (getActivity() == null || getView() == null)
            {
                return;
            }
            // An unknown zip gives a null location and, like a missing nearest-location item,
            // leads to the same alert as a wrong-length entry.
            if (nearestLocationMenuItem != null && loc != null)
            {
                ((EditText)getView().findViewById(VIEW_ID_BY_ZIPCODE)).setText("");
                // The zip string travels under "searchByZip" and the location as a Parcelable
                // under "zipLocation", next to the "Id" extra.
                Bundle extras = new Bundle();
                extras.putString("searchByZip", zipcode);
                extras.putParcelable("zipLocation", loc);
                Intent intent = new Intent();
                intent.putExtras(extras);
                intent.putExtra("Id", nearestLocationMenuItem.getId());
                intent.setClass(getActivity(), ExploreParksSearchResultsActivity.class);
                getActivity().startActivity(intent);
            }
            else
            {
                AlertService.presentAlert(getActivity(),
                        getString(R.string.zip_search_err_dialog_title),
                        getString(R.string.zip_search_err_dialog_msg));
            }
            
            // The dialog is dismissed only after the activity start or the alert has been issued.
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

	/**
	 * Empty: clicks are handled by the per-button listeners that setUpMenuItems attaches.
	 */
	@Override
	public void setupOnItemClickListener() {
	}

	@Override
	public List<Item> populateMenuItems(int id) {
		Log.d(TAG, "populate menu items iwth id " + id);
		// The menu items for the given id come straight from ItemManager.
		return ItemManager.getMenuItems(id);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position,
			long id) {
	}

	@Override
	public void handleItemClick(long id,
			int position) {
	}
}
