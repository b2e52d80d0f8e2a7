/*
 * Puts a draggable radius selector over a map: a small inner circle marks the chosen point, an
 * outer circle shows the radius, and a square handle on the outer circle's bottom edge resizes it.
 * When the map loads, the center and a radius in miles are read from the map settings' arguments,
 * the camera moves to the center, the overlay is built around the center's screen point, and the
 * radius is turned into a screen y for the handle. Dragging the inner circle moves all three
 * shapes together, and dragging the handle changes the radius. After a handle resize, and when the
 * whole-number zoom level changes, the pixel radius is converted back to meters through the map
 * controller and shown as a miles label.
 */
package com.zenvevia.amp.pbn.map.cached.kindle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.gps_map.MapLifecycleHelper;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.tile.TileMapPlugin;
import com.zenvevia.amp.pbn.lib.R;

import javax.inject.Inject;

public class KindleSelectMapLifecycleHelper extends MapLifecycleHelper {
	
	private static final String TAG = "KindleSelectMapLifecycleHelper";
	/**
	 * Miles per meter: multiplying meters by this gives miles, and dividing miles by it gives
	 * meters.
	 */
	private static final float METERS_TO_MILE = 0.0006213712F;
	/**
	 * Miles spanned by one degree of latitude, used to turn a radius in miles into a latitude
	 * offset.
	 */
	private static final double MILES_IN_DEGREE_LATITUDE = 69.047;

	/**
	 * Created in onCreateView; setCenter and setRadius both use it, so they need onCreateView to
	 * have run first.
	 */
	private RadialSelectorView mapSelectionOverlay;
	
	@Inject
	public KindleSelectMapLifecycleHelper(TileMapPlugin tileMapPlugin,
			SliderPlugin sliderPlugin, MapController mapController) {
		super(tileMapPlugin, sliderPlugin, mapController);
	}
	
	@Override
	public View onCreateView(View inView, LayoutInflater inflater,
			ViewGroup container, Bundle arguments, Activity act) {
		View view = super.onCreateView(inView, inflater, container, arguments, act);
		// The overlay is added last to the map container, so as a FrameLayout child it is drawn
		// above the map and gets touches before the views beneath it.
		FrameLayout mapContainer = (FrameLayout) view.findViewById(R.id.map_container);
		mapSelectionOverlay = new RadialSelectorView(getActivity());
		mapContainer.addView(mapSelectionOverlay);
		
		return view;
		
	}
	
	@Override
	public void mapLoaded() {
		super.mapLoaded();
		// Missing center keys fall back to 0.0, and a missing radius falls back to 1.0 mile.
		double latitude = getMapSettings().getArguments().getDouble("CenterLat", 0.0d);
		double longitude = getMapSettings().getArguments().getDouble("CenterLon", 0.0d);
		// The center is set first because setRadius reads the map center back from the controller
		// and needs the overlay shapes that setCenter builds.
		setCenter(latitude, longitude);
		
		double span = getMapSettings().getArguments().getDouble("Span", 0.0d);
		double distance = getMapSettings().getArguments().getDouble("Radius", 1.0d);
		double halfSpan = span * 0.5;
		setRadius(distance);
	}
	
	
	private void setCenter(double latitude, double longitude){
		Log.d(TAG, "setting center: " + latitude + "," + longitude);
		getMapController().moveCamera(latitude, longitude);

		// The coordinates travel to the overlay as a Location, which the overlay turns into a
		// screen point before rebuilding its shapes there.
		Location loc = new Location("none");
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		
		mapSelectionOverlay.updateLocation(loc);
	}
	
	/**
	 * Returns a point the given number of meters east of center on a sphere of radius 6371009 m.
	 * The angle is divided by the cosine of the latitude because degrees of longitude shorten away
	 * from the equator: 1000 m is about 0.008993 degrees, which becomes about 0.017986 at latitude
	 * 60.
	 */
	private LatLngPair toRadiusLatLng(LatLngPair center, double radius) {
		final double EARTH_RADIUS = 6371009;
		double radiusAngle = Math.toDegrees(radius / EARTH_RADIUS) /
			 Math.cos(Math.toRadians(center.latitude));
		return new LatLngPair(center.latitude, center.longitude + radiusAngle);
	}
	
	/**
	 * Location.distanceBetween writes the distance in meters into the first slot of the result
	 * array.
	 */
	private double toRadiusMeters(LatLngPair center, LatLngPair radius) {
	    float[] result = new float[1];
	    Location.distanceBetween(center.latitude, center.longitude,
	        radius.latitude, radius.longitude, result);
	    return result[0];
	}

	/**
	 * Expects distance in miles. For 1 mile the offset is 1 / 69.047, about 0.01448 degrees, so
	 * the point taken lies that far south of the map center; its screen y becomes the handle's y,
	 * from which the overlay derives the circle's pixel radius.
	 */
	private void setRadius(double distance){
		LatLngPair center = getMapController().getMapCenter();
		double distanceInMeters = distance/METERS_TO_MILE;
		
        Log.d(TAG, "setting radius to " + distance + " miles");
		
		// get the radius in degrees of latitude
		// then subtract it from the center point as offset
		double radInG = distance / MILES_IN_DEGREE_LATITUDE;
		double latitude = center.latitude - radInG;
		LatLngPair radius = new LatLngPair(latitude, center.longitude);

	    Point point = getMapController().getCameraScreenLocationPoint(radius);
	    
	    Log.d(TAG, "point is " + point.x + "," + point.y);

	    // Only y is passed on; the handle keeps its current x.
	    mapSelectionOverlay.setCircleBottomBounds(point.y);
	}
	
	  /**
	   * Draws the selector and handles its drags. All sizes are raw pixels, not dp. Each shape has
	   * a bounds rect plus a touch rect grown by TOUCH_ADDITIONAL_SIZE on every side, so the
	   * 20-pixel square handle answers touches over 40 pixels.
	   */
	  private class RadialSelectorView extends View {
	        
	    private static final int INNER_RADIUS = 7;
	    private static final int OUTER_RADIUS = 140;
	    private static final int TOUCH_ADDITIONAL_SIZE = 10;
	    private static final int SQUARE_LENGTH_HALF = 10;
	    
	    private ShapeDrawable mOuterCircle;
	    private Rect mOuterCircleBounds;
	    private ShapeDrawable mInnerCircle;
	    private Rect mInnerCircleBounds;
	    private Rect mInnerCircleTouchBounds;
	    private ShapeDrawable mSquare;
	    private Rect mSquareBounds;
	    private Rect mSquareTouchBounds;
	    /**
	     * Screen point of the selection center; null until updateLocation or the first onDraw sets
	     * it.
	     */
	    private Point mTarget;
	    /**
	     * Radius in meters, as last computed by updateRadius.
	     */
	    private float mDistance;
	    private static final String TAG = "MapViewOverlay";
	    
	    /**
	     * Set on ACTION_DOWN and cleared on ACTION_UP; they tell ACTION_MOVE which shape is being
	     * dragged.
	     */
	    private boolean mDraggingSquare = false;
	    private boolean mDraggingCircle = false;
        /**
         * Starts at -1 so the first dispatchDraw always sees a zoom change and refreshes the
         * radius.
         */
        int oldZoomLevel = -1;
	    
	    private TextView mRadiusView;
	    
	    public RadialSelectorView(Context context, AttributeSet attrs) {
	      super(context, attrs);
	      init(context);
	    }
	    
	    public RadialSelectorView(Context context) {
	        super(context);
	        init(context);
	      }
	    
	    /**
	     * Returns null until a target exists; otherwise converts the target's screen point back to
	     * map coordinates.
	     */
	    public LatLngPair getSelectedGeoPoint() {
	      LatLngPair latLng = null;
	      if (mTarget != null) {
	        latLng = getMapController().getCameraScreenLocation(mTarget);
	      }
	      return latLng;
	    }
	    
	    public float getSelectedDistance() {
	      return mDistance;
	    }
	    
	    private void init(Context context) {
	    	
	    	// The label's text is replaced with the formatted radius each time updateRadius runs.
	    	mRadiusView = new TextView(context);
		    mRadiusView.setText(context.getString(R.string.selectmap_label_radius));
		    mRadiusView.setTextColor(Color.RED);
		    mRadiusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		    mRadiusView.setBackgroundColor(Color.WHITE);
		    
		    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		    
		    rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		    rlp.bottomMargin = convertDpToPx(50);
	    	
	      invalidate();
	    }
	    
	    /**
	     * Adds 0.5 before truncating so the result rounds to the nearest pixel: at density 0.75,
	     * 50 dp is 37.5 and becomes 38.
	     */
	    private int convertDpToPx(int size) {
	    	final float factor = getResources().getDisplayMetrics().density;
	        return (int) (size * factor + 0.5f);
	    }
	    
	    /**
	     * Moves the handle to screen y, keeping its x, and makes the outer circle's radius the
	     * vertical gap from the target to the handle's center. With the target at y 300 and y 440,
	     * the handle spans 430 to 450 and the circle has radius 140. Needs drawSelector to have
	     * run, since it reuses the existing rects and drawables; the inner circle stays put and
	     * only its touch rect is rebuilt.
	     */
	    public void setCircleBottomBounds(int y){
	        mSquareBounds = buildBoundsAround(mSquareBounds.centerX(), y, SQUARE_LENGTH_HALF, mSquareBounds);
            Log.d(TAG, "square bounds are " + mSquareBounds.left + "," + mSquareBounds.right + "," + mSquareBounds.top + "," + mSquareBounds.bottom);
            mSquareTouchBounds = new Rect(mSquareBounds.left - TOUCH_ADDITIONAL_SIZE, mSquareBounds.top - TOUCH_ADDITIONAL_SIZE, mSquareBounds.right + TOUCH_ADDITIONAL_SIZE, mSquareBounds.bottom + TOUCH_ADDITIONAL_SIZE);
            mSquare.setBounds(mSquareBounds);
	        
            mOuterCircleBounds = buildBoundsAround(mTarget, mSquareBounds.centerY() - mTarget.y, mOuterCircleBounds);
            Log.d(TAG, "mOuterCircleBounds are " + mOuterCircleBounds.left + "," + mOuterCircleBounds.right + "," + mOuterCircleBounds.top + "," + mOuterCircleBounds.bottom);
            mOuterCircle.setBounds(mOuterCircleBounds);

	        mInnerCircleTouchBounds = new Rect(mInnerCircleBounds.left - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.top - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.right + TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.bottom + TOUCH_ADDITIONAL_SIZE);
            Log.d(TAG, "mInnerCircleTouchBounds are " + mInnerCircleTouchBounds.left + "," + mInnerCircleTouchBounds.right + "," + mInnerCircleTouchBounds.top + "," + mInnerCircleTouchBounds.bottom);
            
	        // The radius is recomputed after the resize so mDistance and the label match the new
	        // circle.
	        updateRadius();
            invalidate();
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	      boolean consumeEvent = false;
	      int action = event.getAction();
	      int x = (int) event.getX();
	      int y = (int) event.getY();
	      
	      switch (action) {
	        case MotionEvent.ACTION_DOWN:
	          // The handle is tested first, so where its touch area overlaps the inner circle's,
	          // the handle wins. Touches outside both return false and fall through to the views
	          // below.
	          if (mSquareTouchBounds.contains(x, y)) {
	            mDraggingSquare = true;
	            consumeEvent = true;
	          }
	          else if(mInnerCircleTouchBounds.contains(x, y)){
	              mDraggingCircle = true;
	              consumeEvent = true;
	          }
	          break;
	          
	        case MotionEvent.ACTION_MOVE:
	          if (mDraggingSquare) {
	          // Only handle positions below the inner circle's bottom edge are taken, so the outer
	          // circle cannot shrink into the inner one.
	          if( y > mInnerCircleBounds.bottom )
	          {
	            setCircleBottomBounds(y);
              }
	            consumeEvent = true;
	          } else if(mDraggingCircle){
	            if (y >= 0) {  // ignore drags above the view
	                // The outer circle keeps its pixel radius and the handle is put back on its
	                // bottom edge, so only the center moves.
	                mTarget = new Point(x,y);
	                
	                mInnerCircleBounds = buildBoundsAround(x, y, INNER_RADIUS, mInnerCircleBounds);
	                mInnerCircle.setBounds(mInnerCircleBounds);
	                mInnerCircleTouchBounds = new Rect(mInnerCircleBounds.left - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.top - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.right + TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.bottom + TOUCH_ADDITIONAL_SIZE);
	                
	              mOuterCircleBounds = buildBoundsAround(x, y, mOuterCircleBounds.width() / 2, mOuterCircleBounds);
	              mOuterCircle.setBounds(mOuterCircleBounds);

	              mSquareBounds = buildBoundsAround(x, y + (mOuterCircleBounds.width() / 2), SQUARE_LENGTH_HALF, mSquareBounds);
                  mSquare.setBounds(mSquareBounds);
                  mSquareTouchBounds = new Rect(mSquareBounds.left - TOUCH_ADDITIONAL_SIZE, mSquareBounds.top - TOUCH_ADDITIONAL_SIZE, mSquareBounds.right + TOUCH_ADDITIONAL_SIZE, mSquareBounds.bottom + TOUCH_ADDITIONAL_SIZE);
	              invalidate();
	            }
	            consumeEvent = true;
	          }
	          break;

	        case MotionEvent.ACTION_UP:
	          // Both flags are cleared, and false is returned for this event.
	          mDraggingCircle = false;
	          mDraggingSquare = false;
	          break;
	      }

	      return consumeEvent;
	    }
	    
	    /**
	     * Measures the radius horizontally: the outer circle's left edge at the target's y and the
	     * target itself are converted to map coordinates, and the distance in meters between them
	     * goes into mDistance. Needs mTarget and the outer circle bounds to be set.
	     */
	    void updateRadius(){
	        LatLngPair gpCircle = getMapController().getCameraScreenLocation(new Point(mOuterCircleBounds.left, mTarget.y));
            LatLngPair gpTarget = getMapController().getCameraScreenLocation(mTarget);
            float[] results = new float[1];
            Location.distanceBetween(gpCircle.latitude, gpCircle.longitude, gpTarget.latitude, gpTarget.longitude, results);
            mDistance = results[0];
            
            String formattedDistance;
            float distanceInMiles = mDistance * METERS_TO_MILE;

            // Ten miles or more is truncated to a whole number, so 12.7 gives "12"; one mile or
            // less gets two decimals, so 0.5 gives "0.50"; anything between gets one decimal, so
            // 3.26 gives "3.3".
            if(distanceInMiles >= 10)
                formattedDistance = String.format("%d", (int)(distanceInMiles));
            else if(distanceInMiles <= 1)
                formattedDistance = String.format("%.2f", distanceInMiles);
            else
                formattedDistance = String.format("%.1f", distanceInMiles);
                mRadiusView.setText("Radius: "+formattedDistance + " mi");
	    }
	
	    @Override
	    protected void onDraw(Canvas canvas) {
	    	Log.d(TAG, "draw");
	      // With no target yet, the first draw builds the selector on the map center's screen
	      // point.
	      if (mTarget == null) {
	        Point target = getMapController().getCameraScreenLocationPoint(getMapController().getMapCenter());
	        mTarget = target;
	        drawSelector();
	      }
	      
          // The square is drawn last, so it sits above both circles.
          mInnerCircle.draw(canvas);
	      mOuterCircle.draw(canvas);
	      mSquare.draw(canvas);
	    }
	    
	    @Override
	    public void dispatchDraw(Canvas canvas){
	    	super.dispatchDraw(canvas);
	    	// Only whole zoom levels are compared, so zoom changes within one level do not refresh
	    	// the radius.
	    	if(Math.floor(getMapController().getMapZoomLevel()) != oldZoomLevel) {
	    		Log.d(TAG, "ZOOOMED");
            oldZoomLevel = (int) Math.floor(getMapController().getMapZoomLevel());
          updateRadius();
          invalidate();
	    		Log.d(TAG, "end dispatch draw, invalidating");
	    	}
	    }
	    
	    /**
	     * Called from setCenter; it rebuilds every shape around the new point, so the outer circle
	     * resets to OUTER_RADIUS pixels.
	     */
	    public void updateLocation(Location location)
		{
			LatLngPair latlong = new LatLngPair(location.getLatitude(), location.getLongitude());
			mTarget = getMapController().getCameraScreenLocationPoint(latlong);
			Log.d(TAG,"locationOnMap: " + mTarget);
			drawSelector();
		}

        /**
         * Creates fresh drawables on each call: two red circles stroked 2 pixels wide around the
         * target, with radius INNER_RADIUS and OUTER_RADIUS, and a filled red square on the outer
         * circle's bottom edge at the target's y plus OUTER_RADIUS.
         */
        private void drawSelector() {
          mInnerCircle = new ShapeDrawable(new OvalShape());
          Paint circlePaint = mInnerCircle.getPaint();
          circlePaint.setColor(Color.RED);
          circlePaint.setStyle(Paint.Style.STROKE);
          circlePaint.setStrokeWidth(2);

          mInnerCircleBounds = buildBoundsAround(mTarget, INNER_RADIUS, null);
          mInnerCircle.setBounds(mInnerCircleBounds);
          mInnerCircleTouchBounds = new Rect(mInnerCircleBounds.left - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.top - TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.right + TOUCH_ADDITIONAL_SIZE, mInnerCircleBounds.bottom + TOUCH_ADDITIONAL_SIZE);
          
          mOuterCircle = new ShapeDrawable(new OvalShape());
          circlePaint = mOuterCircle.getPaint();
          circlePaint.setColor(Color.RED);
          circlePaint.setStyle(Paint.Style.STROKE);
          circlePaint.setStrokeWidth(2);
            
          mOuterCircleBounds = buildBoundsAround(mTarget, OUTER_RADIUS, null);
          mOuterCircle.setBounds(mOuterCircleBounds);
          mSquare = new ShapeDrawable();
          circlePaint = mSquare.getPaint();
          circlePaint.setColor(Color.RED);
          circlePaint.setStyle(Paint.Style.FILL);
          mSquareBounds = buildBoundsAround(new Point(mTarget.x, mTarget.y + OUTER_RADIUS), SQUARE_LENGTH_HALF, null);
          mSquare.setBounds(mSquareBounds);
          mSquareTouchBounds = new Rect(mSquareBounds.left - TOUCH_ADDITIONAL_SIZE, mSquareBounds.top - TOUCH_ADDITIONAL_SIZE, mSquareBounds.right + TOUCH_ADDITIONAL_SIZE, mSquareBounds.bottom + TOUCH_ADDITIONAL_SIZE);          
          
          updateRadius();

          // Initial invalidate
          invalidate();
        }

	    private Rect buildBoundsAround(Point point, int distance, Rect existingRect) {
	        return buildBoundsAround(point.x, point.y, distance, existingRect);
	    }
	    
	    /**
	     * Makes a square rect centered on the point with half-side distance. It writes into
	     * existingRect when one is given and into a new Rect otherwise, so callers holding that
	     * rect see the change; (100, 200) with 7 gives left 93, top 193, right 107, bottom 207.
	     */
	    private Rect buildBoundsAround(int x, int y, int distance, Rect existingRect) {
	      Rect rect = existingRect;
	      if (rect == null) {
	        rect = new Rect();
	      }
	      rect.set(x - distance, y - distance, x + distance, y + distance);
	      return rect;
	    }
	  }
}
