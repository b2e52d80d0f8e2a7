/*
 * Renders explore menu rows with the cell_location layout, showing each location's keywords and
 * its distance in miles under the name. Header rows are drawn by the inherited header helpers, and
 * other rows reuse a LocViewHolder kept in the view's tag. When the adapter holds the fragment,
 * each row's id selects an AmpLocation from the fragment's locations. For internal URL rows, the
 * id the fragment maps the row to is used instead. The fragment's background setup has already
 * sorted each location's keywords and set its distance.
 */
package com.zenvevia.amp.pbn.explore;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.pbn.lib.R;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class ExploreLocationsListAdapter extends MenuAdapter {

    public static final String TAG = "ExploreLocationListAdapter";

    private ExploreLocationsListFragment fragment; // Used for custom urls

    /**
     * Only this variant keeps the fragment and sets a plain AmpWebViewClient, so only an adapter
     * set up this way can look up locations and show keywords and distances.
     */
    public void init(Activity activity, ExploreLocationsListFragment fragment,
            Item item, List<Item> items, MenuType menuType) {
        Log.d(TAG, "init called");
        super.init(activity, item, items, menuType, R.layout.cell_location);
        this.fragment = fragment;
        this.webClient = new AmpWebViewClient();
    }
    
    @Override
    public void init(Activity activity, Item item, List<Item> items,
            MenuType menuType) {
        super.init(activity, item, items, menuType, R.layout.cell_location);
    }
    
    @Inject
    public ExploreLocationsListAdapter(Activity activity) {
    	super(activity);
    }
    
    @Override
	public View getView(int position, View cellView, ViewGroup parent){
    	
		Item thisRow = items.get(position);
		LocViewHolder menuHolder;
		// Headers never use the location holder; a header whose headertype extra is image, in any
		// letter case, gets the image header.
		if(thisRow.getItemType().equalsIgnoreCase("Header")){
			String headertype = (String) thisRow.getItemExtraProps().get("headertype");
			if((headertype != null)&&(headertype.equalsIgnoreCase("image"))){
				cellView = setupImageHeader(cellView, thisRow, parent);
			}else{
				cellView = setupHeader(cellView,thisRow);
			}
		}else{
			if(cellView == null){
				cellView = getInflater().inflate(getLayoutId(), parent, false);
				menuHolder = new LocViewHolder();
				menuHolder.text = (TextView) cellView.findViewById(R.id.name);
				menuHolder.nextarrow = (ImageView)cellView.findViewById(R.id.nextarrow);
				menuHolder.distance = (TextView) cellView.findViewById(R.id.distance);
				menuHolder.keywords = (TextView) cellView.findViewById(R.id.activities);
				cellView.setTag(menuHolder);
			}else{
				menuHolder = (LocViewHolder)cellView.getTag();
			}
			
			menuHolder.text.setText(thisRow.getName());
			
			this.getFormatter().setDisclosureInd(thisRow, menuHolder.nextarrow);
			//We'll force it to show if it has a legit icon ID
			if(menuHolder.nextarrow.getDrawable() != null){
				menuHolder.nextarrow.setVisibility(View.VISIBLE);
			}
			
			
			int idToPass = thisRow.getId();
			if(thisRow.getItemType().equals("url")){
				if(this.fragment!=null){
					try {
						int targetId = fragment.getUrlTargetItemId(Integer.valueOf(ExploreLocationsListFragment.getTreeIdFromUrl(thisRow.getContent())));
						idToPass = targetId;
					} catch (NumberFormatException e) {
						// Not an internal tree link; keep the row's own id.
					}
				}
				
				
			}
			
			AmpLocation thisAmpLocation = null;
			if(this.fragment!=null){
				thisAmpLocation = this.fragment.getLocations().get(idToPass);
			}
			
			float dist = 0;
			
			if(thisAmpLocation != null){
				//populate the keywords textview with the comma separated list in AmpLocation.
				List<String> keywordList = thisAmpLocation.getKeywords();
				if(keywordList.size()>0){
					// List.toString gives [hiking, biking], and dropping the first and last
					// characters leaves hiking, biking.
					String wtf = keywordList.toString();
					menuHolder.keywords.setText(wtf.subSequence(1, wtf.length()-1));
				}else{
					menuHolder.keywords.setText("");
				}
				//set the distance thing
				dist = thisAmpLocation.getDistance();
				
			}
			// With the pattern #.0, 0 prints as .0, 3.46 as 3.5 and -1 as -1.0.
			DecimalFormat df = new DecimalFormat("#.0");
			menuHolder.distance.setText(df.format(dist) + " miles");
			//If we're at exactly 0.0 miles away, we're near nothing. so hide it.
			//If it's really -1.0, there's no valid distance for this location, so hide it.
			if((menuHolder.distance.getText().toString().equals(".0 miles"))||(dist==-1.0)){
				menuHolder.distance.setVisibility(View.GONE);
			}else{
				menuHolder.distance.setVisibility(View.VISIBLE);
			}
		}
    	return cellView;
    }
    
    /**
     * Adds the two extra text views this layout has to the base holder's name text and arrow
     * views.
     */
    class LocViewHolder extends AmpAdapter.MenuViewHolder{
    	TextView distance;
    	TextView keywords;
    }
}
