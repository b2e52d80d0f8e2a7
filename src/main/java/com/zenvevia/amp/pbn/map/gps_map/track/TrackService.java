/*
 * Records GPS fixes into a shared, static track while showing a status-bar notification. onCreate
 * injects dependencies and posts the notification. Each start command feeds in the last known
 * location and then registers this service for location updates. Every fix goes through
 * onLocationChanged, which drops fixes that fail the saved accuracy setting and passes the rest to
 * updateRecordingTrack. That method builds a TrackPoint from the static currTrack and
 * currTrackGroup and hands it to TrackManager. onDestroy cancels the notification and stops the
 * updates.
 */
package com.zenvevia.amp.pbn.map.gps_map.track;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.pbn.di.HasPbnApplicationComponent;

import java.util.Date;

import javax.inject.Inject;

public class TrackService extends Service implements AmpLocationListener {
    static final String SERVICE_STOPPED = "Track Recording stopped.";
    public static boolean isRecording = false;
    /**
     * Static, so it is shared with other code in the process; fixes are only logged, not recorded,
     * while it is null.
     */
    public static Track currTrack;
    /**
     * Stamped on each new point. Distance and speed are only worked out against the previous point
     * when that point has the same group, so a new group value starts a segment whose first point
     * has zeros.
     */
    public static int currTrackGroup;
    private final String TAG = "TrackService";
    private NotificationManager mNotificationManager;
    /**
     * The same id posts the notification in showNotification and removes it in onDestroy, so the
     * two must match.
     */
    private final int SERVICE_ID = 33;
    private final String SERVICE_STARTED = "You are recording a track. Click to view or stop track.";
    private final String SERVICE_RUNNING = "GPS Track";

    @Inject
    NavigationManager navManager;
    @Inject
    protected AmpLocationManager locationManager;

    /**
     * The cast requires LibraryApplication.context to implement HasPbnApplicationComponent;
     * otherwise it throws ClassCastException.
     */
    @Inject
    public TrackService(){
        // do fun dagger stuff
        ((HasPbnApplicationComponent)LibraryApplication.context).getPbnComponent().inject(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleCommand(intent);
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent; handleCommand ignores the intent, so that case is harmless.
        return Service.START_STICKY;
    }

    public void handleCommand(Intent intent){
        // Runs on every start command, so each start re-seeds the track and re-registers for
        // updates.
        startLocationUpdates();
    }

    private void startLocationUpdates(){
        // Seeds the track with the last known fix so recording does not wait for the first update;
        // that fix still goes through the accuracy filter.
        Location myLoc = locationManager.getLastLocation();
        if (myLoc != null) {
            onLocationChanged(myLoc);
        }
        locationManager.requestLocationUpdates(this, 0,0,true, true);
    }

    private void updateRecordingTrack(Location location) {
        if(currTrack == null) {
            Log.d(TAG, "can't update recording track");
        } else {
            Log.d(TAG, "currTrack is not null: " + location.getProvider());
            LatLngPair point = new LatLngPair(location.getLatitude(), location.getLongitude());
            // Location.getAltitude is in meters, so the stored altitude is in feet.
            double alt = DistanceConverter.toFeet(location.getAltitude());
            // Both stay 0 for the first point of a group or of the track.
            double dist_since_last = 0;
            double speed_since_last = 0;
            TrackPoint last = currTrack.getEndPoint();
            if(last != null && currTrackGroup == last.getTrackGroup()) {
                // A throwaway Location is built only so distanceTo can be used; its provider
                // string has no effect on the result.
                Location last_loc = new Location("mock");
                last_loc.setLatitude(last.getPoint().latitude);
                last_loc.setLongitude(last.getPoint().longitude);
                // distanceTo returns meters.
                dist_since_last = location.distanceTo(last_loc);
                if(location.hasSpeed()) {
                    speed_since_last = location.getSpeed();
                } else {
                    // -1 marks that the fix had no speed, which keeps it apart from the 0 of a
                    // group's first point; real speeds are in m/s.
                    speed_since_last = -1;
                }
            }
            TrackPoint newPoint = new TrackPoint(point, new Date(), alt, currTrackGroup, dist_since_last, speed_since_last);
            newPoint.setAccuracy(location.getAccuracy());
            Log.d(TAG, "updating track. adding point:" + newPoint.toString());
            TrackManager.updateCurrentTrack(newPoint);
        }
    }

    @Override
    public void onLocationSourceUnavailable() {
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChagnd");
        // Read on every fix, so a changed setting applies from the next fix. Mode 0 is
        // MODE_PRIVATE, and the default limit is 600.
        SharedPreferences settings = getSharedPreferences("GpsMapSettings", 0);
        int accuracySetting = settings.getInt("trackAccuracySetting", 600);
        Log.d(TAG, "onLocationChagnd: " + accuracySetting);
        Log.d(TAG, "location.getAccuracy(): " + location.getAccuracy());
        // Accuracy is in meters, and Android reports 0 when a fix has none. With a limit of 600, a
        // fix of 25 is recorded, while 750 and 0 are dropped.
        if (location.getAccuracy() > 0 && location.getAccuracy() <= accuracySetting){
            updateRecordingTrack(location);
        }
    }
    

    @Override
    public void onCreate() {
        super.onCreate();
        ((HasPbnApplicationComponent)LibraryApplication.context).getPbnComponent().inject(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        showNotification();
    }
    public void onDestroy(){
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        Log.d(TAG, "canceling notification");
        // Fetches the manager if it is not set, so cancel does not throw a NullPointerException.
        if(mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(SERVICE_ID);
        // Unregisters this listener so no fixes arrive after the service is gone.
        locationManager.removeUpdates(this);
    }

    /**
     * Lets clients bound in the same process reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        TrackService getService() {
            return TrackService.this;
        }
    }
    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showNotification() {
        Intent notificationIntent = new Intent();
        // navManager fills in the target class of the intent, so tapping the notification opens
        // the GPS map screen.
        navManager.setGpsMapClass(notificationIntent);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        CharSequence text = SERVICE_STARTED;
        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(contentIntent)
                .setSmallIcon(getNotificationIconResourceId())
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText(text)
                .build();
        // Plain assignment leaves FLAG_ONGOING_EVENT as the only flag, so the notification stays
        // until onDestroy cancels it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(SERVICE_ID, notification);
    }
    public int getNotificationIconResourceId() {
        int notificationImageResourceId = 0;
        // getIdentifier returns 0 when no resource matches. From Lollipop on, "icon_notification"
        // is tried first and "icon" is the fallback; the result can still be 0 if neither exists.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationImageResourceId = getResources().getIdentifier("icon_notification", "drawable", getPackageName());
        }

        if (notificationImageResourceId == 0) {
            notificationImageResourceId = getResources().getIdentifier("icon", "drawable", getPackageName());
        }
        Log.d(TAG, "notificationImageResourceId=" + notificationImageResourceId);
        return notificationImageResourceId;
    }


}
