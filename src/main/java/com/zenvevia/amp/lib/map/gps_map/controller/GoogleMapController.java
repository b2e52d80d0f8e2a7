/*
 * Implements MapController's drawing and camera calls on a Google Maps MapView. initializeMap
 * builds the view and adds a spinner. Once it obtains a GoogleMap, it wires the map's camera,
 * marker, info-window and drag events back to the controller's listeners. Each Marker added here
 * is wrapped in a GoogleMarker and kept in the markers map, which is how every Google callback
 * finds the wrapper and its MarkerInfo; callbacks for markers not in that map are ignored. Methods
 * other than initializeMap use map directly, so they need initialization to have produced one.
 */
package com.zenvevia.amp.lib.map.gps_map.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.VisibleRegion;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapCircle;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.zenvevia.amp.lib.map.gps_map.model.MapLine;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map controller drawing on a Google Maps MapView.
 */
public class GoogleMapController extends MapController {

    protected MapView mapView;
    protected GoogleMap map;
    /**
     * Set only when getMap returned a map in initializeMap.
     */
    protected boolean mapInitialized;
    private ProgressBar progressSpinner;
    /**
     * Maps each Google Marker to its wrapper; addMarker fills it and GoogleMarker.remove empties
     * it.
     */
    private final Map<Marker, GoogleMarker> markers = new HashMap<Marker, GoogleMarker>();

    /**
     * Kept as one shared instance, so addMapCameraChangeListener can register this same dispatcher
     * again.
     */
    private final GoogleMap.OnCameraChangeListener cameraChangeDispatcher = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition position) {
            // The map shows once its camera is placed.
            if (progressSpinner != null) {
                progressSpinner.setVisibility(View.GONE);
            }
            notifyCameraChange(position.target.latitude, position.target.longitude, position.zoom);
        }
    };

    @Override
    protected void initializeMap(ViewGroup containerView, Activity context) {
        GoogleMapOptions options = new GoogleMapOptions();
        // The compass is off and the type starts as normal; setMapType can change the type later.
        options.compassEnabled(false).mapType(GoogleMap.MAP_TYPE_NORMAL);

        mapView = new MapView(context, options);
        containerView.addView(mapView);
        // The MapView needs onCreate before use; savedInstanceState lets it restore its earlier
        // state.
        mapView.onCreate(savedInstanceState);

        createProgressSpinner(context, containerView);

        // Initializes the Maps classes, including BitmapDescriptorFactory, which addMarker relies
        // on.
        MapsInitializer.initialize(context);
        map = mapView.getMap();
        // getMap can return null, for example when Google Play services are unavailable. In that
        // case no listeners are set, onMapInitialized is not called, and mapInitialized stays
        // false.
        if (map != null) {
            mapInitialized = true;
            setupMapListeners();
            listener.onMapInitialized();
        }
    }

    private void setupMapListeners() {
        map.setOnCameraChangeListener(cameraChangeDispatcher);
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                // Returning false, for an unknown marker or when the listener declines the click,
                // lets Google Maps apply its default handling: centring on the marker and opening
                // its info window.
                return mapMarker != null && listener.onMarkerClick(mapMarker, getMarkerInfo(mapMarker));
            }
        });
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                if (mapMarker != null) {
                    listener.onInfoWindowClick(mapMarker, getMarkerInfo(mapMarker));
                }
            }
        });
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                // Drag events go out only when a drag listener is set and the marker is known.
                if (markerDragListener != null && mapMarker != null) {
                    markerDragListener.onMarkerDragStart(mapMarker, getMarkerInfo(mapMarker));
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                if (markerDragListener != null && mapMarker != null) {
                    markerDragListener.onMarkerDrag(mapMarker, getMarkerInfo(mapMarker));
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                if (markerDragListener != null && mapMarker != null) {
                    markerDragListener.onMarkerDragEnd(mapMarker, getMarkerInfo(mapMarker));
                }
            }
        });
    }

    /**
     * A spinner over the map until the map shows.
     */
    protected void createProgressSpinner(Context context, ViewGroup containerView) {
        progressSpinner = new ProgressBar(context);
        progressSpinner.setIndeterminate(true);
        // Added after the MapView so it draws on top, centred in the container; the camera
        // dispatcher hides it on the first camera change.
        containerView.addView(progressSpinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public boolean isGoogleMaps() {
        return true;
    }

    @Override
    public void addMapCameraChangeListener(MapCameraChangeListener cameraChangeListener) {
        super.addMapCameraChangeListener(cameraChangeListener);
        // A subclass that set up the map itself gets the camera changes from here on.
        if (map != null) {
            map.setOnCameraChangeListener(cameraChangeDispatcher);
        }
    }

    @Override
    public void setMapType(int mapType) {
        // This setter and the ones below use map directly, so they need initializeMap to have
        // found a map.
        map.setMapType(mapType);
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        map.getUiSettings().setZoomControlsEnabled(enabled);
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        map.getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        map.getUiSettings().setAllGesturesEnabled(enabled);
    }

    @Override
    public void setInfoWindowAdapter(final MapInfoWindowAdapter infoWindowAdapter) {
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                // Returning null from both methods makes Google Maps fall back: getInfoContents is
                // asked when getInfoWindow gives null, and the default window is used when both
                // give null.
                return mapMarker == null ? null : infoWindowAdapter.getInfoWindow(mapMarker, getMarkerInfo(mapMarker));
            }

            @Override
            public View getInfoContents(Marker marker) {
                GoogleMarker mapMarker = markers.get(marker);
                return mapMarker == null ? null : infoWindowAdapter.getInfoContents(mapMarker, getMarkerInfo(mapMarker));
            }
        });
    }

    @Override
    public void moveCamera(double latitude, double longitude) {
        // newLatLng keeps the current zoom; the next overload sets the zoom as well.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    @Override
    public void moveCamera(double latitude, double longitude, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
    }

    @Override
    public void moveCamera(LatLngPair sw, LatLngPair ne, int padding) {
        // Google Maps throws IllegalStateException for a bounds update before the map is laid out.
        // The padding is in pixels around the bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(toBounds(sw, ne), padding));
    }

    @Override
    public void animateCamera(LatLngPair point) {
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(point.latitude, point.longitude)));
    }

    @Override
    public void animateCamera(LatLngPair point, final CancelableCallback callback) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(point.latitude, point.longitude));
        map.animateCamera(update, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // callback must not be null, since both outcomes call it directly.
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void animateCamera(LatLngPair origin, LatLngPair destination, int padding) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(toBounds(origin, destination), padding));
    }

    /**
     * Orders any two corners into south-west and north-east. For example, a = (10, 20) and b = (5,
     * 30) give south-west (5, 20) and north-east (10, 30).
     */
    private static LatLngBounds toBounds(LatLngPair a, LatLngPair b) {
        return new LatLngBounds(new LatLng(Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude)),
                new LatLng(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude)));
    }

    @Override
    public LatLngPair getMapCenter() {
        LatLng target = map.getCameraPosition().target;
        return new LatLngPair(target.latitude, target.longitude);
    }

    @Override
    public float getMapZoomLevel() {
        return map.getCameraPosition().zoom;
    }

    @Override
    public MapBounds getMapBounds() {
        VisibleRegion region = map.getProjection().getVisibleRegion();
        // MapBounds gets the north-east latitude, south-west latitude, north-east longitude and
        // south-west longitude, in that order.
        return new MapBounds(region.latLngBounds.northeast.latitude, region.latLngBounds.southwest.latitude,
                region.latLngBounds.northeast.longitude, region.latLngBounds.southwest.longitude);
    }

    @Override
    public Point getCameraScreenLocationPoint(LatLngPair point) {
        // Gives the screen pixel for a position; getCameraScreenLocation does the reverse.
        return map.getProjection().toScreenLocation(new LatLng(point.latitude, point.longitude));
    }

    @Override
    public LatLngPair getCameraScreenLocation(Point point) {
        LatLng latLng = map.getProjection().fromScreenLocation(point);
        return new LatLngPair(latLng.latitude, latLng.longitude);
    }

    @Override
    protected MapMarker addMarker(double latitude, double longitude, String title, Bitmap icon, int iconRes,
            float anchorU, float anchorV, boolean draggable) {
        MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude)).title(title)
                .anchor(anchorU, anchorV).draggable(draggable);
        // A bitmap icon wins over a resource id; with neither (null and 0), the default marker
        // icon is used.
        if (icon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        } else if (iconRes != 0) {
            options.icon(BitmapDescriptorFactory.fromResource(iconRes));
        }
        Marker marker = map.addMarker(options);
        GoogleMarker mapMarker = new GoogleMarker(marker);
        // Registering the wrapper is what lets the click, drag and info-window listeners find it.
        markers.put(marker, mapMarker);
        return mapMarker;
    }

    @Override
    public MapCircle addCircle(LatLngPair center, double radiusMeters, float strokeWidth, int strokeColor) {
        final Circle circle = map.addCircle(new CircleOptions().center(new LatLng(center.latitude, center.longitude))
                .radius(radiusMeters).strokeWidth(strokeWidth).strokeColor(strokeColor));
        // The returned handle holds this Circle, so later calls change or remove that same circle.
        return new MapCircle() {
            @Override
            public void setCenter(LatLngPair center) {
                circle.setCenter(new LatLng(center.latitude, center.longitude));
            }

            @Override
            public void setRadius(double meters) {
                circle.setRadius(meters);
            }

            @Override
            public void remove() {
                circle.remove();
            }
        };
    }

    @Override
    public MapLine addLine(List<LatLngPair> points, int color, float width, int zIndex) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (LatLngPair point : points) {
            latLngs.add(new LatLng(point.latitude, point.longitude));
        }
        // zIndex orders this line against other overlays; a higher value draws on top.
        final Polyline polyline = map.addPolyline(new PolylineOptions().addAll(latLngs).color(color).width(width).zIndex(zIndex));
        return new MapLine() {
            @Override
            public void remove() {
                polyline.remove();
            }
        };
    }

    @Override
    public void addTileOverlay(final TileListener tileListener) {
        // Google Maps calls getTile off the main thread, so the file reads and decoding here do
        // not block the UI.
        map.addTileOverlay(new TileOverlayOptions().tileProvider(new TileProvider() {
            @Override
            public Tile getTile(int x, int y, int zoom) {
                // Google tiles count rows from the north, as the listener's reverse order does.
                String fileName = tileListener.loadTileFilename(x, y, zoom, true);
                // A missing file name or an undecodable file gives NO_TILE, which leaves that tile
                // empty.
                Bitmap bitmap = fileName == null ? null : BitmapFactory.decodeFile(fileName);
                if (bitmap == null) {
                    return NO_TILE;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Tile takes encoded image bytes, so the decoded bitmap is re-encoded as PNG; PNG
                // ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return new Tile(bitmap.getWidth(), bitmap.getHeight(), out.toByteArray());
            }
        }));
    }

    /**
     * A marker on the Google map.
     */
    public class GoogleMarker extends MapMarker {
        private Marker marker;

        public GoogleMarker() {
        }

        GoogleMarker(Marker marker) {
            this.marker = marker;
        }

        public LatLng getPosition() {
            return marker.getPosition();
        }

        public void setPosition(double latitude, double longitude) {
            marker.setPosition(new LatLng(latitude, longitude));
        }

        public void setVisible(boolean isVisible) {
            marker.setVisible(isVisible);
        }

        public void setSnippet(String snippet) {
            marker.setSnippet(snippet);
        }

        public String getTitle() {
            return marker.getTitle();
        }

        public String getSnippet() {
            return marker.getSnippet();
        }

        @Override
        public LatLngPair getLatLngPair() {
            LatLng position = getPosition();
            return new LatLngPair(position.latitude, position.longitude);
        }

        @Override
        public void setLatLngPair(double latitude, double longitude) {
            setPosition(latitude, longitude);
        }

        @Override
        public void showInfoWindow() {
            marker.showInfoWindow();
        }

        @Override
        public void remove() {
            // Drops the wrapper from both lookups before removing the Google marker, so no later
            // callback finds it.
            markers.remove(marker);
            markerInfoMap.remove(this);
            marker.remove();
        }
    }
}
