package com.zenvevia.amp.pbn.explore;

import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.pbn.PbnLocationManager;

import java.util.Collections;
import java.util.List;

/**
 * Menu fragment that loads locations, distances and url-to-id mappings off the main thread before
 * the adapter is filled.
 */
public class ExploreLocationsListFragment extends MenuFragment {
	
	protected ExploreLocationsListAdapter exploreLocationsListAdapter;
	private Location myLocation;
	private SparseArray<AmpLocation> locations; 
	private SparseArray<Integer> urlTargetItemIds;
	PbnLocationManager locationManager;

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 ((HasActivityComponent)getActivity()).getComponent().inject(this);
		 // Injection comes before super.onCreate so injected fields are ready during the
		 // superclass setup.
		 super.onCreate(savedInstanceState);
		 locationManager = new PbnLocationManager(getActivity());
		 
		 exploreLocationsListAdapter = new ExploreLocationsListAdapter(getActivity());
		 
		 this.setAdapter(exploreLocationsListAdapter);
	    }
	 
	 @Override
		public void setListAdapter(){
			SetupLocationsTask getRealIdsTask = new SetupLocationsTask();
			getRealIdsTask.execute();
		}
	 
	 private class SetupLocationsTask extends AsyncTask<Void, Void, Void> {
		 
	    	
			@Override
			protected Void doInBackground(Void... param) {
				
				
				// A null last location makes every distance -1, which the adapter hides.
				myLocation = locationManager.getLastLocation(); 
				//Don't crash if it's null -- just prevents the alg from worrying about the distance for this item
				
				
				locations = LocationInfoManager.getItemLocations();
				if(locations!=null){
					// Walks by index with keyAt, because SparseArray keys are sparse item ids.
					for(int i=0; i<locations.size(); i++){
						int key = locations.keyAt(i);
						AmpLocation loc = locations.get(key);
						float dist;
						if((loc!=null)&&(myLocation!=null)){
							dist = (float)loc.getDistanceToLocation(myLocation);
							// The computed distance is stored on the shared AmpLocation, so the
							// adapter reads it later without a location fix.
							loc.setDistance(dist);
						}else{
							loc.setDistance(-1);
						}
						List<String> keywordList = loc.getKeywords();
						// Sorts the keyword list in place, which is the order the adapter later
						// prints.
						Collections.sort(keywordList,new ExploreMapSliderPlugin.BasicAlphaComparator());
					}
				}
					
				//figure out what we need to map urls to IDs
				StringBuilder sb = new StringBuilder();
				// Collects the tree ids of url items into one comma list, e.g. "12,40", so a
				// single query resolves them all.
				for(Item x:getMenuItems()){
					if(x.getItemType().equalsIgnoreCase("url")){
						String treeId= ExploreLocationsListFragment.getTreeIdFromUrl(x.getContent());
						// Only internal tree links (internal://N) have an id to look up.
						if(!treeId.matches("[0-9]+")){
							continue;
						}
						if(sb.length()>0){
							sb.append(",");
						}
						sb.append(treeId);
						
					}
				}
				// With no url items the query is skipped and urlTargetItemIds keeps its previous
				// value.
				if(sb.length()>0){
					urlTargetItemIds = getTargetIdsForUrls(sb.toString());
				}
				
				return null;
			}
			
			//pass the fragment into the main adapter if needed
	    	// for the associative array so can get valid targets
			@Override
			protected void onPostExecute(Void param) {
				
				// Runs on the UI thread once locations and mappings exist, so getView can read
				// them through this fragment.
				exploreLocationsListAdapter.init(getActivity(), ExploreLocationsListFragment.this, getRootItem(), getMenuItems(), MenuAdapter.MenuType.ITEM);
	            setListAdapter(exploreLocationsListAdapter);
			}
	    }
	 
	 public SparseArray<AmpLocation> getLocations(){
		 return this.locations;
	 }
	 /**
	  * Returns 0 when the map is empty or when the key is missing from the map.
	  */
	 public int getUrlTargetItemId(int key){
		 int toReturn = 0;
		 if(urlTargetItemIds.size()>0){
			 toReturn = urlTargetItemIds.get(key, 0);
		 }
		 return toReturn;
	 }
	 //xxx: magic strings, only works for internal parks
	 public static String getTreeIdFromUrl(String url){
		 String toReturn = url.replaceFirst("internal://", "");
		 if(toReturn.endsWith("/")){
			 toReturn = toReturn.substring(0,toReturn.length()-1);
		 }
		 return toReturn;
	 }

	/**
	 * Maps each ItemSubItem _id to its ChildId; if an id has several rows, the last one read wins.
	 */
	public SparseArray<Integer> getTargetIdsForUrls(String internalIds){
		SparseArray<Integer> toReturn = new SparseArray<Integer>();
		DatabaseService mainDatabase = DatabaseManager.getMainDatabase(); 
		try{
			// The database lock is held for the whole query, and the finally block releases it
			// even when the query throws.
			mainDatabase.lock();
			// only numeric ids separated by commas may reach the query
			String safeIds = internalIds.replaceAll("[^0-9,]", "");
			String query = "SELECT _id, ChildId FROM ItemSubItem WHERE _id IN ("+safeIds+")";
			Cursor c = mainDatabase.rawQuery(query);
			while(c.moveToNext()){
				toReturn.append(c.getInt(0), c.getInt(1));
			}
			c.close();
		}finally{
			mainDatabase.unlock();
		}
		
		return toReturn;
	}
}
