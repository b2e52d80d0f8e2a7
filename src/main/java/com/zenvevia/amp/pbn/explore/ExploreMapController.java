/*
 * Shows locations as markers on a Google map, groups nearby markers of the same category into
 * clusters, and lets callers show or hide one location at a time. initializeMap builds the
 * MapView. When a map is available, it also connects a cluster manager, a renderer and a
 * clustering algorithm that groups by category. showMarkerForLocation then adds each new location
 * as a cluster item, or shows an existing item again. The algorithm groups items only with others
 * that have the same icon path. The renderer tints each cluster's circle with a color averaged
 * from the first icon seen for that category. Bidirectional maps, filled as markers are drawn, let
 * a tapped marker be traced back to its location id.
 */
package com.zenvevia.amp.pbn.explore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.controller.GoogleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;
import com.google.maps.android.ui.IconGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ExploreMapController extends GoogleMapController implements ClusterManager.OnClusterClickListener {
	/**
	 * Maps each rendered single-item marker to its cluster item.
	 * IconRenderer.onClusterItemRendered fills it. The inverse view finds a location's marker for
	 * show and hide, and getIdFromMarker reads it forward.
	 */
	private HashBiMap<Marker, ClusterGoogleMapMarker> itemMarkerMap;
	/**
	 * Maps each rendered cluster marker to the cluster it draws, kept current by
	 * onClusterRendered. forcePut drops any old pairing of that cluster so the mapping stays
	 * one-to-one.
	 */
	private HashBiMap<Marker, Cluster<ClusterGoogleMapMarker>> markerToClusterMap;
	private HashMap<Cluster<ClusterGoogleMapMarker>, Integer> clusterToColorMap = new HashMap<Cluster<ClusterGoogleMapMarker>, Integer>();
	/**
	 * Holds one cluster item per location id, which separates a first show (create the item) from
	 * a repeat show (make it visible again).
	 */
	private HashMap<Integer, ClusterGoogleMapMarker> locationIdToClusterItemMap;
	/**
	 * Maps each icon path to the color averaged from that category's first icon. It is filled once
	 * per category and read when a cluster's circle is tinted.
	 */
	private HashMap<String, Integer> categoryToColorMap = new HashMap<String, Integer>();
	/**
	 * Holds the icon paths whose clusters may be drawn; onBeforeClusterRendered hides any cluster
	 * whose first item's category is missing here.
	 */
	private Set<String> visibleCategories = new HashSet<String>();
	private MyClusterManager<ClusterGoogleMapMarker> mClusterManager;
	private IconRenderer mIconRenderer;
	private AVAIClusterAlgorithm clusterAlgorithm;

	@Inject
	public ExploreMapController() {}
	
	/**
	 * Creates the MapView inside the container and then sets up clustering. It must run before any
	 * show or hide call, because those calls use the maps and the cluster manager created here.
	 */
	@Override
	protected void initializeMap(ViewGroup containerView, final Activity context) {

		GoogleMapOptions options = new GoogleMapOptions();
		itemMarkerMap = HashBiMap.create();
		markerToClusterMap = HashBiMap.create();
		locationIdToClusterItemMap = new HashMap<Integer, ClusterGoogleMapMarker>();

		options.compassEnabled(false).mapType(GoogleMap.MAP_TYPE_NORMAL).rotateGesturesEnabled(true)
		.tiltGesturesEnabled(true).scrollGesturesEnabled(true);

		mapView = new MapView(context, options);
		containerView.addView(mapView);

		// MapView needs its lifecycle calls forwarded to it, and onCreate has to come before the
		// map is fetched.
		mapView.onCreate(savedInstanceState);

		this.createProgressSpinner(context, containerView);

		// Initializes the Maps SDK so that BitmapDescriptorFactory can build marker icons later.
		MapsInitializer.initialize(context);
		map = mapView.getMap();
		if(map != null) {
			mapInitialized = true;
			// Replaces the NORMAL type set in the options with MAP_TYPE_NONE, so no base map tiles
			// are drawn.
			map.setMapType(GoogleMap.MAP_TYPE_NONE);
			map.getUiSettings().setMyLocationButtonEnabled(false);
			listener.onMapInitialized();
		}		
		cameraChangeListeners = null;
		
		// The cluster manager is built only when a map is available; without one, initialization
		// stops here.
		if(map == null) {
			return;
		}
		mClusterManager = new MyClusterManager<ClusterGoogleMapMarker>(context, map);
		mIconRenderer = new IconRenderer(context, map, mClusterManager);
		mClusterManager.setRenderer(mIconRenderer);

		// Items added later go to this algorithm, which clusters only within one icon path.
		clusterAlgorithm = new AVAIClusterAlgorithm();
		mClusterManager.setAlgorithm(clusterAlgorithm);
		
		// Registers the manager for camera changes so clusters are recomputed as the view moves;
		// MyClusterManager adapts the latitude, longitude and zoom callback.
		addMapCameraChangeListener(mClusterManager);

		map.setOnMarkerClickListener(mClusterManager);
		mClusterManager.setOnClusterClickListener(this);
	}

	/**
	 * Marks the icon path's category as visible, then either creates a cluster item for a new
	 * location or shows the existing item again. Showing again sets the item's stored options
	 * visible, shows its rendered marker if there is one, and shows each drawn cluster marker
	 * whose first item has the same icon path. If creation fails, the error is logged and the
	 * location stays unmapped, so a later call tries again.
	 */
	public void showMarkerForLocation(String iconPath, AmpLocation location, BitmapDrawable icon) {
		if(!visibleCategories.contains(iconPath)) {
			visibleCategories.add(iconPath);
		}
		
		if(locationIdToClusterItemMap.get(location.getItemId()) == null) {

			ClusterGoogleMapMarker clusterItem;
			try {
				clusterItem = createClusterGoogleMarker(iconPath, location, icon);
				// The entry is recorded only after the item reaches the cluster manager, so a
				// throw earlier leaves no entry behind.
				locationIdToClusterItemMap.put(location.getItemId(), clusterItem);
			} catch (Exception ex) {
				Log.e("AMP", "Error creating clusterItem", ex);
			}
		} else {
			ClusterGoogleMapMarker clusterItem = locationIdToClusterItemMap.get(location.getItemId());
			// Updates the options that onBeforeClusterItemRendered reads, so the item stays shown
			// when it is rendered again.
			clusterItem.setVisible(true);
			Marker marker = itemMarkerMap.inverse().get(clusterItem);
			if(marker != null) {
				marker.setVisible(true);
			}
			
			// Cluster markers carry no category, so the renderer's cluster for each marker is
			// looked up and its first item's icon path is compared. For example, showing a
			// location with icon path "a" also reveals every drawn cluster of "a" items.
			for (Marker m : mClusterManager.getClusterMarkerCollection().getMarkers()) {
				if(mIconRenderer.getCluster(m).getItems().iterator().hasNext()) {
					if(mIconRenderer.getCluster(m).getItems().iterator().next().getIconPath().equals(clusterItem.iconPath)) {
						m.setVisible(true);
					}
				}
			}

		}	
	}

	/**
	 * Reverses the show-again branch. It hides the location's item and marker, removes its
	 * category from visibleCategories, and hides every drawn cluster of that category. A location
	 * that was never shown is ignored. Clusters of this category rendered later start hidden, even
	 * if other locations in the category were shown.
	 */
	public void hideMarkerForLocation(AmpLocation location) {
		if(locationIdToClusterItemMap.get(location.getItemId()) != null) {
			ClusterGoogleMapMarker clusterItem = locationIdToClusterItemMap.get(location.getItemId());
			clusterItem.setVisible(false);

			if(visibleCategories.contains(clusterItem.iconPath)) {
				visibleCategories.remove(clusterItem.iconPath);
			}

			Marker marker = itemMarkerMap.inverse().get(clusterItem);
			if(marker != null) {
				marker.setVisible(false);
			}
			
			for (Marker m : mClusterManager.getClusterMarkerCollection().getMarkers()) {
				if(mIconRenderer.getCluster(m).getItems().iterator().hasNext()) {
					if(mIconRenderer.getCluster(m).getItems().iterator().next().getIconPath().equals(clusterItem.iconPath)) {
						m.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * The map's adapter becomes the cluster manager's MarkerManager, which passes each request to
	 * the adapter of the collection that owns the marker. The given adapter goes on the item
	 * collection, so it serves single-location markers.
	 */
	@Override
	public void setInfoWindowAdapter(MapInfoWindowAdapter infoWindowAdapter) {
		map.setInfoWindowAdapter(mClusterManager.getMarkerManager());
		mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(infoWindowAdapter);
	}

	public void setOnInfoWindowClickedListener(GoogleMap.OnInfoWindowClickListener listener) {
		map.setOnInfoWindowClickListener(listener);
		mClusterManager.getMarkerCollection().setOnInfoWindowClickListener(listener);
	}

	/**
	 * Builds a cluster item that holds the icon and position, and hands it to the cluster manager.
	 * The category color is computed from the first icon given for an icon path and reused for
	 * later icons of that path. If computing the color throws, the path gets no color and the next
	 * call tries again.
	 */
	private ClusterGoogleMapMarker createClusterGoogleMarker(String iconPath, AmpLocation location, BitmapDrawable icon) {
		
		if(!categoryToColorMap.containsKey(iconPath)) {
			try {
				int c = ExploreMapController.getDominantColor(icon.getBitmap());
				categoryToColorMap.put(iconPath, c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		MarkerOptions options = new MarkerOptions().position(location.getPosition())
				.icon(BitmapDescriptorFactory.fromBitmap(icon.getBitmap()));

		// The constructor also stores the icon path as the snippet, which onBeforeClusterRendered
		// reads as the category.
		ClusterGoogleMapMarker googleMarker = new ClusterGoogleMapMarker(iconPath, options, location.getLatitude(), location.getLongitude());
		googleMarker.setLocationId(location.getItemId());
		mClusterManager.addItem(googleMarker);
				
		return googleMarker;
	}

	/**
	 * Returns the location id behind a rendered single-item marker, or -1 for a marker that
	 * itemMarkerMap does not hold, such as a cluster marker.
	 */
	public int getIdFromMarker(Marker mk) {
		ClusterGoogleMapMarker m = itemMarkerMap.get(mk);
		return m != null ? m.getLocationId() : -1;
	}

	/**
	 * Returning false reports the cluster tap as not handled, so the library's default behaviour
	 * takes place.
	 */
	@Override
	public boolean onClusterClick(Cluster cluster) {
		return false;
	}

	/**
	 * Cluster item for one location. Its MarkerOptions record the icon, snippet and visibility
	 * that IconRenderer reads when the item is drawn as its own marker. The position is kept as
	 * separate doubles, so setPosition changes what getPosition reports without touching the
	 * options.
	 */
	public class ClusterGoogleMapMarker extends GoogleMarker implements ClusterItem {
		private MarkerOptions markerOptions;
		private double latitude;
		private double longitude;
		private int locationId;
		private String iconPath;

		public ClusterGoogleMapMarker(String iconPath, MarkerOptions markerOptions, double latitude, double longitude) {
			this.markerOptions = markerOptions;
			this.latitude = latitude;
			this.longitude = longitude;
			this.iconPath = iconPath;
			// A later setSnippet call overwrites this value and so changes the category that
			// onBeforeClusterRendered logs.
			markerOptions.snippet(iconPath);
		}

		@Override
		public void setPosition(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public void setVisible(boolean isVisible) {
			markerOptions.visible(isVisible);
		}

		@Override
		public void setSnippet(String snippet) {
			markerOptions.snippet(snippet);
		}
		
		public void setLocationId(int id) {
			this.locationId = id;
		}
		
		public String getIconPath() {
			return this.iconPath;
		}

		@Override
		public String getTitle() {
			return markerOptions.getTitle();
		}

		@Override
		public String getSnippet() {
			return markerOptions.getSnippet();
		}

		@Override
		public LatLng getPosition() {
			return new LatLng(latitude, longitude);
		}

		public MarkerOptions getOptions() {
			return this.markerOptions;
		}

		public int getLocationId() {
			return this.locationId;
		}
	}

	/**
	 * ClusterManager that also accepts this app's camera callbacks. It turns latitude, longitude
	 * and zoom into a CameraPosition and passes it to the library's handler, so clusters are
	 * recomputed.
	 */
	public class MyClusterManager<ClusterGoogleMapMarker>
	extends ClusterManager
	implements MapController.MapCameraChangeListener {
		public MyClusterManager(Context context, GoogleMap map) {
			super(context, map);
		}

		/**
		 * Sets a callback that's invoked when a Cluster is tapped. Note: For this listener to function, the ClusterManager must be added as a click listener to the map.
		 */
		@Override
		public void setOnClusterClickListener(OnClusterClickListener listener) {
			super.setOnClusterClickListener(listener);
		}

		@Override
		public void onCameraChange(double latitude, double longitude, float zoom) {
			onCameraChange(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), zoom));
		}
	}

	/**
	 * Renderer that records which marker draws which item or cluster, tints each cluster circle
	 * with its category's color, and hides clusters whose category is not in visibleCategories.
	 */
	public class IconRenderer extends DefaultClusterRenderer<ClusterGoogleMapMarker> {

		public IconRenderer(Context context, GoogleMap map, ClusterManager<ClusterGoogleMapMarker> clusterManager) {
			super(context, map, clusterManager);
		}
		
		@Override
		protected void onClusterRendered(Cluster<ClusterGoogleMapMarker> cluster, Marker marker) {
			markerToClusterMap.forcePut(marker, cluster);
		}
		
		
		@Override
		protected void onBeforeClusterRendered(Cluster<ClusterGoogleMapMarker> cluster, MarkerOptions markerOptions) {
			try {
				String category = cluster.getItems().iterator().next().getSnippet();
				Log.i("COLOR2", "ID: " + cluster.getItems().iterator().next().getLocationId() + " iconPath: " + category);
				
				// The renderer keeps its circle background and icon generator private, so tint them via reflection
				Field fColoredCircleBackgroundField = DefaultClusterRenderer.class.getDeclaredField("mColoredCircleBackground");
				fColoredCircleBackgroundField.setAccessible(true);
				ShapeDrawable rColoredCircleBackground = (ShapeDrawable) fColoredCircleBackgroundField.get(this);
				
				Field fIconGeneratorField = DefaultClusterRenderer.class.getDeclaredField("mIconGenerator");
				fIconGeneratorField.setAccessible(true);
				IconGenerator rIconGenerator = (IconGenerator) fIconGeneratorField.get(this);
				
				// The label is the bucketed size the default renderer would show, not the exact
				// item count.
				int bucket = getBucket(cluster);
				
				// The cast relies on getClusters building every multi-item cluster as MyCluster.
				// Any exception in this block is printed, and the marker keeps whatever icon the
				// options already had.
				int argb = categoryToColorMap.get(((AVAIClusterAlgorithm.MyCluster) cluster).getIconPath());
				
				// Every cluster shares this one background drawable, so it is tinted again on each
				// render, before makeIcon draws the bitmap from it.
				rColoredCircleBackground.getPaint().setColor(argb);
				
				BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(rIconGenerator.makeIcon(getClusterText(bucket)));
				
				markerOptions.icon(descriptor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs even when tinting failed, so clusters of hidden categories stay hidden.
			if(cluster.getItems().iterator().hasNext()) {
				String category = cluster.getItems().iterator().next().getIconPath();

				if(!visibleCategories.contains(category)) {
					markerOptions.visible(false);
				}
			}
		}

		@Override
		protected void onClusterItemRendered(ClusterGoogleMapMarker clusterItem, Marker marker) {
			itemMarkerMap.forcePut(marker, clusterItem);
		}

		@Override
		protected void onBeforeClusterItemRendered(ClusterGoogleMapMarker clusterItem, MarkerOptions markerOptions) {
			// Copies the icon and visibility from the item's stored options, so show or hide state
			// set on the item survives a new render.
			markerOptions.icon(clusterItem.getOptions().getIcon()).visible(clusterItem.getOptions().isVisible());
		}
	}
	
	/**
	 * Distance-based clustering in which items join only clusters with the same icon path. Items
	 * are kept in per-category lists in mItems, and all of them sit together in a quadtree of
	 * projected points. getClusters walks each category's items, searches the quadtree around each
	 * unvisited item, and keeps only the matches from that category.
	 */
	public class AVAIClusterAlgorithm<T extends ClusterItem> implements Algorithm<ClusterGoogleMapMarker>  {

	    /**
	     * Cluster radius in screen pixels, the same at every zoom; getClusters converts it to
	     * world units.
	     */
	    public static final int MAX_DISTANCE_AT_ZOOM = 60;

	    /**
	     * Any modifications should be synchronized on mQuadTree.
	     */
	    private final HashMap<String, ArrayList<QuadItem<ClusterGoogleMapMarker>>> mItems = new HashMap<String, ArrayList<QuadItem<ClusterGoogleMapMarker>>>();
	    /**
	     * Any modifications should be synchronized on mQuadTree.
	     */
	    private final PointQuadTree<QuadItem<ClusterGoogleMapMarker>> mQuadTree = new PointQuadTree<QuadItem<ClusterGoogleMapMarker>>(0, 1, 0, 1);
	    /**
	     * Holds the clusters built by the most recent getClusters call, grouped by icon path.
	     */
	    private HashMap<String, ArrayList<StaticCluster<ClusterGoogleMapMarker>>> categoryToClusterMap = new HashMap<String, ArrayList<StaticCluster<ClusterGoogleMapMarker>>>();

	    /**
	     * Projects onto a 1-by-1 world square, which matches the quadtree's 0 to 1 bounds.
	     */
	    private final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

	    @Override
	    public void addItem(ClusterGoogleMapMarker item) {
	        // The position is projected once, here, so a later setPosition on the item does not
	        // move it in the quadtree.
	        final QuadItem<ClusterGoogleMapMarker> quadItem = new QuadItem<ClusterGoogleMapMarker>(item);
	        synchronized (mQuadTree) {
	        	
	        	String category = item.getIconPath();
	        	if(mItems.get(category) == null) {
	        		ArrayList<QuadItem<ClusterGoogleMapMarker>> list = new ArrayList<QuadItem<ClusterGoogleMapMarker>>();
	        		list.add(quadItem);
	        		mItems.put(category, list);
	        	} else {
	        		mItems.get(item.getIconPath()).add(quadItem);
	        	}
	            
	            mQuadTree.add(quadItem);
	        }
	    }

	    @Override
	    public void addItems(Collection<ClusterGoogleMapMarker> items) {
	        for (ClusterGoogleMapMarker item : items) {
	            addItem(item);
	        }
	    }

	    @Override
	    public void clearItems() {
	        synchronized (mQuadTree) {
	            mItems.clear();
	            mQuadTree.clear();
	        }
	    }

	    @Override
	    public void removeItem(ClusterGoogleMapMarker item) {
	        throw new UnsupportedOperationException("NonHierarchicalDistanceBasedAlgorithm.remove not implemented");
	    }
	    
	    /**
	     * Removes a category from the per-category lists only, so getClusters and getItems stop
	     * seeing it. Its points stay in the quadtree, where searches for other categories filter
	     * them out.
	     */
	    public void removeCategory(String category) {
	    	mItems.remove(category);
	    }

	    @Override
	    public Set<? extends Cluster<ClusterGoogleMapMarker>> getClusters(double zoom) {
	        // The zoom is truncated, so 10.7 is treated as 10.
	        final int discreteZoom = (int) zoom;

	        // The world spans 256 times 2 to the zoom pixels, so this converts 60 pixels into
	        // world units. At zoom 10: 60 / 1024 / 256 ≈ 0.000229.
	        final double zoomSpecificSpan = MAX_DISTANCE_AT_ZOOM / Math.pow(2, discreteZoom) / 256;

	        final Set<QuadItem<ClusterGoogleMapMarker>> visitedCandidates = new HashSet<QuadItem<ClusterGoogleMapMarker>>();
	        final Set<Cluster<ClusterGoogleMapMarker>> results = new HashSet<Cluster<ClusterGoogleMapMarker>>();
	        final Map<QuadItem<ClusterGoogleMapMarker>, Double> distanceToCluster = new HashMap<QuadItem<ClusterGoogleMapMarker>, Double>();
	        final Map<QuadItem<ClusterGoogleMapMarker>, MyCluster<ClusterGoogleMapMarker>> itemToCluster = new HashMap<QuadItem<ClusterGoogleMapMarker>, MyCluster<ClusterGoogleMapMarker>>();
	     
	        // Within each category, each unvisited item seeds a cluster from same-category items
	        // within half the span in both x and y. Returned clusters are a mix of QuadItems for
	        // lone items and MyClusters for groups.
	        synchronized (mQuadTree) {
	        	// Cleared here so that the map describes only this call's clusters.
	        	categoryToClusterMap.clear();
	        	for(String iconPath : mItems.keySet()) {
	        		for (QuadItem<ClusterGoogleMapMarker> candidate : mItems.get(iconPath)) {
	    	            if (visitedCandidates.contains(candidate)) {
	    	                // Candidate is already part of another cluster.
	    	                continue;
	    	            }

	    	            Bounds searchBounds = createBoundsFromSpan(candidate.getPoint(), zoomSpecificSpan);
	    	            Collection<QuadItem<ClusterGoogleMapMarker>> clusterItems = mQuadTree.search(searchBounds);
	    	            // The quadtree returns hits from every category; this narrows them to the
	    	            // current one so a cluster never mixes icon paths.
	    	            filterByCategory2(clusterItems, iconPath);
	    	            // A size of 1 means only the candidate itself was hit; its QuadItem is
	    	            // returned as a one-item cluster.
	    	            if (clusterItems.size() == 1) {
	    	                // Only the current marker is in range. Just add the single item to the results.
	    	                results.add(candidate);
	    	                visitedCandidates.add(candidate);
	    	                distanceToCluster.put(candidate, 0d);
	    	                continue;
	    	            }
	    	            // The cluster is centered on the seed item, not on the average position of
	    	            // its members.
	    	            MyCluster<ClusterGoogleMapMarker> cluster = new MyCluster<ClusterGoogleMapMarker>(candidate.mClusterItem.getPosition());
	    	            
	    	            if(categoryToClusterMap.get(iconPath) == null) {
	    	            	ArrayList<StaticCluster<ClusterGoogleMapMarker>> list = new ArrayList<StaticCluster<ClusterGoogleMapMarker>>();
	    	            	list.add(cluster);
	    	            	categoryToClusterMap.put(iconPath, list);
	    	            } else {
	    	            	categoryToClusterMap.get(iconPath).add((StaticCluster)cluster);
	    	            }
	    	            
	    	            
	    	            results.add(cluster);
	    	            cluster.setIconPath(iconPath);
	    	            for (QuadItem<ClusterGoogleMapMarker> clusterItem : clusterItems) {
	    	            	if(clusterItem.mClusterItem.getIconPath().equals(iconPath)) {
	    	            		Double existingDistance = distanceToCluster.get(clusterItem);
	    	            		double distance = distanceSquared(clusterItem.getPoint(), candidate.getPoint());
	    	            		if (existingDistance != null) {
	    	            			// Item already belongs to another cluster. Check if it's closer to this cluster.
	    	            			if (existingDistance < distance) {
	    	            				continue;
	    	            			}
	    	            			// Move item to the closer cluster.
	    	            			itemToCluster.get(clusterItem).remove(clusterItem.mClusterItem);
	    	            		}
	    	            		distanceToCluster.put(clusterItem, distance);
	    	            		cluster.add(clusterItem.mClusterItem);
	    	            		itemToCluster.put(clusterItem, cluster);
	    	            	}
	    	            }
	    	            // Every hit is marked visited, including items kept by a closer cluster,
	    	            // so none of them seeds a later cluster.
	    	            visitedCandidates.addAll(clusterItems);
	    	        }
	        	}
	        }
	        return results;
	    }

	    private Collection<QuadItem<ClusterGoogleMapMarker>> filterByCategory(Collection<QuadItem<ClusterGoogleMapMarker>> col, String category) {
	    	Collection<QuadItem<ClusterGoogleMapMarker>> newCol = new ArrayList<QuadItem<ClusterGoogleMapMarker>>();
	    	for(QuadItem<ClusterGoogleMapMarker> item : col) {
	    		if(item.mClusterItem.getIconPath().equals(category)) {
	    			newCol.add(item);
	    			col.remove(item);
	    		}
	    	}
	    	return newCol;
	    }
	    
	    // Removes in place every item whose category differs from the given one
	    private void filterByCategory2(Collection<QuadItem<ClusterGoogleMapMarker>> col, String category) {
	    	for(Iterator<QuadItem<ClusterGoogleMapMarker>> it = col.iterator();it.hasNext();) {
	    		QuadItem<ClusterGoogleMapMarker> item = it.next();
	    		if(!item.mClusterItem.getIconPath().equals(category)) {
	    			it.remove();
	    		}
	    	}
	    }
	    
	    @Override
	    public Collection<ClusterGoogleMapMarker> getItems() {
	        final List<ClusterGoogleMapMarker> items = new ArrayList<ClusterGoogleMapMarker>();
	        synchronized (mQuadTree) {
	        	for(String cat : mItems.keySet()) {
	        		for (QuadItem<ClusterGoogleMapMarker> quadItem : mItems.get(cat)) {
	                    items.add(quadItem.mClusterItem);
	                }
	        	}
	        }
	        return items;
	    }

	    private double distanceSquared(Point a, Point b) {
	        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
	    }

	    /**
	     * Builds a square of side span around p; the quadtree search skips items more than half a
	     * span away in x or y.
	     */
	    private Bounds createBoundsFromSpan(Point p, double span) {
	        double halfSpan = span / 2;
	        return new Bounds(
	                p.x - halfSpan, p.x + halfSpan,
	                p.y - halfSpan, p.y + halfSpan);
	    }

	    /**
	     * Wraps one item with its projected point for the quadtree. It also acts as a one-item
	     * Cluster, so lone items can be returned straight from getClusters.
	     */
	    private class QuadItem<ClusterGoogleMapMarker extends ClusterItem> implements PointQuadTree.Item, Cluster<ClusterGoogleMapMarker> {
	        private final ClusterGoogleMapMarker mClusterItem;
	        private final LatLng mPosition;
	        private final Point mPoint;
	        private Set<ClusterGoogleMapMarker> singletonSet;

	        private QuadItem(ClusterGoogleMapMarker item) {
	            this.mClusterItem = item;
	            mPosition = item.getPosition();
	            mPoint = PROJECTION.toPoint(mPosition);
	            singletonSet = Collections.singleton(mClusterItem);
	        }

	        @Override
	        public Point getPoint() {
	            return mPoint;
	        }

	        @Override
	        public LatLng getPosition() {
	            return mPosition;
	        }

	        @Override
	        public Set<ClusterGoogleMapMarker> getItems() {
	            return singletonSet;
	        }

	        @Override
	        public int getSize() {
	            return 1;
	        }
	    }
	    
	    /**
	     * StaticCluster that remembers the icon path it was built for; IconRenderer reads it to
	     * choose the cluster's color.
	     */
	    public class MyCluster<T> extends StaticCluster {
	    	private String iconPath;

			public MyCluster(LatLng center) {
				super(center);
			}
			
			public void setIconPath(String iconPath) {
				this.iconPath = iconPath;
			}
			
			public String getIconPath() {
				return this.iconPath;
			}
	    }
	}
	
	/**
	 * Averages red, green and blue over pixels that are fully opaque and have no channel at 255,
	 * and returns the mean as an opaque color. A null bitmap gives transparent. Example:
	 * qualifying pixels (200,100,0) and (100,50,20) give (150,75,10).
	 */
	public static int getDominantColor(Bitmap bitmap) {
	    if(null == bitmap) return Color.TRANSPARENT;

	    int redBucket = 0;
	    int greenBucket = 0;
	    int blueBucket = 0;

	    int pixelCount = bitmap.getWidth() * bitmap.getHeight();
	    int[] pixels = new int[pixelCount];
	    // Reads all pixels at once as ARGB ints, row by row, with a row stride equal to the width.
	    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

	    int count = 0;
	    for (int y = 0, h = bitmap.getHeight(); y < h; y++)
	    {
	        for (int x = 0, w = bitmap.getWidth(); x < w; x++)
	        {
	            int color = pixels[x + y * w]; // x + y * width
	            
	            // Unpacks the ARGB int: bits 16 to 23 hold red, 8 to 15 green, 0 to 7 blue, and 24
	            // to 31 alpha.
	            int red = (color >> 16) & 0xFF;
	            int green = (color >>  8) & 0xFF;
	            int blue = (color      ) & 0xFF;
	            int alpha = (color >> 24 ) & 0xFF;
	            

	            // Skip pixels with a fully saturated channel or any transparency
	            if(red == 255 || blue == 255 || green == 255 || alpha != 255) continue;
	            
	            count++;
	            // increase Color bucket's by Color.Channel intensity
	            redBucket += red;
	            greenBucket += green;
	            blueBucket += blue;
	        }
	    }

	    Log.i("COLOR", "redBucket: " + redBucket + " count: " + count);

	    return Color.argb(255, redBucket / count, greenBucket / count, blueBucket / count);
	}
}
