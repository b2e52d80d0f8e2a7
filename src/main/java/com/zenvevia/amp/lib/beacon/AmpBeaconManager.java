/*
 * Matches ranged beacons against notification rules loaded from the BeaconNotifications table, and
 * shows each match either inside the app or as a system notification. init must run first: it
 * loads the enabled, undeleted rows, splits each identifier into uuid, major and minor, indexes
 * the rules by identifier, and restores the persisted once and once-per-day sets.
 * handleDetectedBeacons then builds an uppercase "id1-id2-id3" key for every beacon, looks up its
 * rule, and checks the measured proximity band and the trigger frequency. It returns after the
 * first message it shows. A system notification also pauses processing until a timer resumes it,
 * while pause, resume and the in-screen flag gate processing separately.
 */
package com.zenvevia.amp.lib.beacon;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class AmpBeaconManager
{
	private static String TAG = "BCN-AmpBeaconManager";
	private static final int NOTIFICATION_ID = 45211;
	public static String REGION = "MY_REGION";
	/**
	 * ID1 is the parsed form of the same UUID string as ID, so the two must be changed together.
	 */
	public static String ID = "4D55CFE7-041F-4A17-971A-47AD9685EFAC";
	public static Identifier ID1 = Identifier.parse("4D55CFE7-041F-4A17-971A-47AD9685EFAC"); 
	private Context context;
	private Activity activity;
	/**
	 * Beacon layout in the AltBeacon parser syntax: bytes 2-3 must equal 0215, the three
	 * identifiers come from bytes 4-19, 20-21 and 22-23, and the transmit power is byte 24.
	 */
	private String FORMAT_ROXIMITY = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
	private List<AmpBeaconNotification> listBN;
	/**
	 * Identifiers that produced a message during this object's life, held only in memory.
	 */
	private Set<String> prev_detected = new HashSet<String>();
	/**
	 * Identifiers of once rules already shown, persisted by setBeaconOnceListPrefs so they stay
	 * suppressed across restarts; entries are only ever added.
	 */
	private Set<String> beacon_once_list = new HashSet<String>();
	/**
	 * Identifiers of once-per-day rules shown at least once, also persisted; membership decides
	 * whether the first-sighting branch or the daily deadline check applies.
	 */
	private Set<String> beacon_onceperday_list = new HashSet<String>();
	
	/**
	 * Rules keyed by the identifier exactly as stored in the table; lookups use the uppercased
	 * detected key, so stored identifiers must be uppercase to match.
	 */
	private Map<String, AmpBeaconNotification> map_id_notif = new HashMap<String, AmpBeaconNotification>();
	/**
	 * Either this flag or stopRanging being set makes handleDetectedBeacons ignore the whole
	 * batch; this one is driven only by enableStopRanging and disableStopRanging, so the delay
	 * timer cannot clear it.
	 */
	private boolean stopRangingInScreen = false;	
	private boolean stopRanging = false;
	/**
	 * Set to false when the post-notification delay starts and to true when its timer fires.
	 */
	public boolean stopRangingMinTimeBtnBeacons = false;
	/**
	 * Delay in milliseconds passed to Timer.schedule after each system notification; it stays zero
	 * until setDelayBetweenEachBeacon is called.
	 */
	private int minimumtimebetweenbeaconevents;
	public boolean beaconsDialogDismissed = false;
	public boolean isInsideTheApp = false;
	/**
	 * Static, so shared by all instances: the earliest time a repeat once-per-day message may
	 * fire. It is one calendar day after the last reset, not midnight, and one value serves every
	 * once-per-day beacon. Zero means unset, so init seeds it only once per process.
	 */
	private static long currentTimeInMillis = 0;
	
	//Proximity thresholds	
	private static double IMMEDIATE = 0.5;
	/**
	 * Distance limits in meters for getProx: up to 0.5 is IMMEDIATE, and above that up to 3 is
	 * NEAR.
	 */
	private static double NEAR = 3;

	/**
	 * Backing store for the two persisted identifier sets; usable only after init.
	 */
	private SharedPreferences beaconsPrefs;
	private String BEACONS_PREFERENCES = "beaconsPrefs";
	private String BEACON_ONCE_LIST_PREFS = "BEACON_ONCE_LIST";
	private String BEACON_ONCEPERDAY_LIST_PREFS = "BEACON_ONCEPERDAY_LIST";


    @Inject
	public AmpBeaconManager() {
	}

	public void pause()
	{
		stopRanging = true;
	}
	public void resume()
	{
		stopRanging = false;
	}
	public void enableStopRanging()
	{
		stopRangingInScreen = true;
	}
	public void disableStopRanging()
	{
		stopRangingInScreen = false;
	}
	public void setDelayBetweenEachBeacon(int _val) {
		minimumtimebetweenbeaconevents = _val;
	}
	
	/**
	 * Must run after listBN is loaded; if two rules share an identifier, the later one replaces
	 * the earlier one in the map.
	 */
	private void parseMajorMinor()
	{
		for(AmpBeaconNotification abn : listBN) {
			parseOne(abn);  
			map_id_notif.put(abn.getBeaconIdentifier(), abn);
		}
	}
	/**
	 * Splits the identifier at its last two dashes, e.g.
	 * "4D55CFE7-041F-4A17-971A-47AD9685EFAC-1-2" gives uuid
	 * "4D55CFE7-041F-4A17-971A-47AD9685EFAC", major "1" and minor "2". With fewer than two dashes
	 * lastIndexOf returns -1 and substring throws. It also converts the stored proximity text into
	 * a Proximity value.
	 */
	private void parseOne(AmpBeaconNotification bNot)
	{
		String s = bNot.getBeaconIdentifier();
		Log.d(TAG+"-parseOne():","s="+s);
		int i = s.lastIndexOf('-');
		String str = (String)s.substring(0, i);
		int j = str.lastIndexOf('-');
		String prefix = (String)str.substring(0,j);
		String minor = (String)s.substring(i+1,s.length());
		String major = (String)s.substring(j+1,i);
		String uuid = (String)s.substring(0, j);
		bNot.setUuid(uuid);
		bNot.setMajor(major);
		bNot.setMinor(minor);
		bNot.setProx();
		Log.d(TAG+"-parseOne():","uuid="+uuid+" major="+major+" minor="+minor+" prox="+bNot.getProx());
	}
	
	/**
	 * Order matters: rules must be loaded and indexed before any batch reaches
	 * handleDetectedBeacons, and beaconsPrefs must be set before either persist method runs.
	 */
	public void init(Context _context, Activity activity)
	{
		Log.d(TAG+"-init():","init()");
		this.context = _context;
		this.activity = activity;
		listBN = getBeaconNotifications();
		Log.i(TAG+"-init():","listBN="+listBN);
		parseMajorMinor(); 
		Log.d(TAG+"-init():","map_id_notif="+map_id_notif);
		
		beaconsPrefs = _context.getSharedPreferences(BEACONS_PREFERENCES, Context.MODE_PRIVATE);
		// copies, since the sets returned by SharedPreferences must not be modified
		beacon_once_list = new HashSet<String>(beaconsPrefs.getStringSet(BEACON_ONCE_LIST_PREFS, new HashSet<String>())); 
		
		beacon_onceperday_list = new HashSet<String>(beaconsPrefs.getStringSet(BEACON_ONCEPERDAY_LIST_PREFS, new HashSet<String>()));
		
		 // Only the first init in the process seeds the deadline, so the first repeat once-per-day
		 // message waits a full day from that moment.
		 if (currentTimeInMillis == 0){
	    	currentTimeInMillis = getNextDateInMillis();
	    }
	}
	
	/**
	 * Maps the library's distance estimate to a band: 0.3 gives IMMEDIATE, 2 gives NEAR and 5
	 * gives FAR. A distance of zero or below also reaches the final branch and gives FAR.
	 */
	private Proximity getProx(Beacon beacon)
	{
		Proximity prox_det, ret;
		prox_det = Proximity.UNKNOWN;
		double distance = beacon.getDistance();
        ret = prox_det;
        if (distance > 0.0 && distance <= AmpBeaconManager.IMMEDIATE) {
        	ret = Proximity.IMMEDIATE;
        } else if (distance > AmpBeaconManager.IMMEDIATE && distance <= AmpBeaconManager.NEAR) {
        	ret = Proximity.NEAR;
        } else {
        	ret = Proximity.FAR;
        }
        Log.d(TAG+"-getProx():","prox_det distance="+distance+" prox="+ret);
        return ret;
	}
	/**
	 * Called once per ranging batch and does nothing while either stop flag is set. A beacon
	 * counts only if its key has a rule and the measured band equals the rule's band, or the rule
	 * accepts any proximity. The method returns after the first message, so later beacons in the
	 * same batch wait for the next batch.
	 */
	public void handleDetectedBeacons(Collection<Beacon> beacons, Region region)
    {
		Log.d(TAG+"-handleDetectedBeacons():","stopRanging="+stopRanging+" beacons.size()="+beacons.size());
		Log.d(TAG+"-handleDetectedBeacons():","stopRangingInScreen="+stopRangingInScreen);
		if ( !stopRanging && !stopRangingInScreen) {
			
			Log.d(TAG+"-handleDetectedBeacons():","isInsideTheApp="+isInsideTheApp);
			
			//for each beacon in the region
	        for (Beacon beacon : beacons) {
	            Log.d(TAG+"-handleDetectedBeacons():","dist="+beacon.getDistance()+" id1="+beacon.getId1()+" id2="+beacon.getId2()+" id3="+beacon.getId3());
	            // The key must match the stored identifier: the three library identifier strings
	            // joined with dashes, then uppercased.
	            String identifier = beacon.getId1()+"-"+beacon.getId2()+"-"+beacon.getId3();
	            identifier = identifier.toUpperCase();
                Log.d(TAG+"-handleDetectedBeacons():","detected identifier="+identifier);
	            AmpBeaconNotification abn = map_id_notif.get(identifier);
                Log.d(TAG+"-handleDetectedBeacons():","map_id_notif="+map_id_notif);
                Log.d(TAG+"-handleDetectedBeacons():","abn="+abn);
	            if ( null != abn ) { //only in known Beacons list is displayed
                	Proximity prox_det = getProx(beacon);
                	Proximity prox_abn = abn.getProx();
                	Log.d(TAG+"-handleDetectedBeacons():","prox_det="+prox_det+" prox_abn="+prox_abn+",getMessageContent="+abn.getMessageContent());
                	// getProx only yields IMMEDIATE, NEAR or FAR, so rules whose band is ENTERING,
                	// EXITING or UNKNOWN never match here.
                	if ( (prox_det == prox_abn) || (prox_abn == Proximity.ANYPROXIMITY) ) {//check proximity match
                	Log.d(TAG+"-handleDetectedBeacons():","MATCH prox_det="+prox_det+" prox_abn="+prox_abn+",getMessageContent="+abn.getMessageContent());
                	    
                        
                	    Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency abn.isOnce()="+abn.isOnce());
                        Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency abn.isOncePerDay()="+abn.isOncePerDay());
                        Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency abn.isEveryTime()="+abn.isEveryTime());
                        Log.d(TAG+"-handleDetectedBeacons():","DETECTED");	
                	    //TriggerFrequency
                		if ( abn.isOnce() ) {
                			// An already shown once rule moves on to the next beacon instead of
                			// returning, so another beacon in the same batch can still fire.
                			if (beacon_once_list.contains(identifier) ) {
                				Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency ONCE DETECTED AGAIN");
                				continue;                				
                			}
                			else {
                				Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency ONCE DETECTED");
                				// The in-app path goes straight to HomeActivity and does not start
                				// the post-notification delay; activity must be a HomeActivity
                				// here or the cast fails.
                				if(isInsideTheApp) {
                					((HomeActivity) activity).showInTheAppMessage(abn);
                				} else {
                				    sendNotification(abn, false);
                				}
                    			beacon_once_list.add(identifier);
                        		prev_detected.add(identifier);
                        		// Persisted immediately, so the rule stays suppressed after a
                        		// restart.
                        		setBeaconOnceListPrefs();
                        		return;
                			}
	        		    } else if ( !abn.isOncePerDay() ) { //EveryTime - message triggered every time
	        		    	Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency EVERY-TIME DETECTED");
                            if(isInsideTheApp) {
                                Log.d(TAG+"-handleDetectedBeacons():","***showInTheAppMessage called");
                            	((HomeActivity) activity).showInTheAppMessage(abn);
            				} else {                    				
                			    sendNotification(abn, false);
            				}
                			prev_detected.add(identifier);
                			
                			return;				
	        		    } else {  // TriggerFrequency OncePerDay
	        		    	// The first sighting of a once-per-day rule fires at once, without
	        		    	// checking or resetting the shared deadline.
	        		    	if ( !beacon_onceperday_list.contains(identifier) ) { //add to list
	        		    		beacon_onceperday_list.add(identifier);
	    	                    prev_detected.add(identifier);
	    	                    Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency ONCE PER DAY DETECTED");
	    	                    if(isInsideTheApp) {
	    	                		((HomeActivity) activity).showInTheAppMessage(abn);
	                				} else {                    				
	                			    sendNotification(abn, false);
	                				}        	
	    	                    setBeaconOncePerDayListPrefs();
	    	                    return;
	        		    	} else {
	        		    		Log.d(TAG+"-handleDetectedBeacons():","TriggerFrequency ONCE PER DAY DETECTED AGAIN");	        		    		
	        		    		
	        		    		long currentTimeInMilli = getCurrentTimeInMillis();
	    	                    
	    	                    // Example: with the deadline at 10:00 on one day, a repeat
	    	                    // sighting at 09:00 is skipped, while one at 10:05 fires and moves
	    	                    // the deadline to 10:05 the next day. Since the deadline is
	    	                    // shared, one beacon firing postpones the repeats of every other
	    	                    // once-per-day beacon.
	    	                    if (currentTimeInMillis <= currentTimeInMilli) {
	    	                      	if(isInsideTheApp) {
	    	                      	    ((HomeActivity) activity).showInTheAppMessage(abn);
                    				} else {                    				
                    				    sendNotification(abn, false);
                    				}
	    	                      	
	    	                      	currentTimeInMillis = getNextDateInMillis();
	    	                      	
	    	                      	return;
	    	                    }    		    		
	                    	}		            				
	            		}
	                } 
	            } else { //UNKNOWN
	            	Log.d(TAG+"-handleDetectedBeacons():","UNKNOWN identifier="+identifier);
                    if ( prev_detected.contains(identifier) ) { //beacon got detected earlier
                        AmpBeaconNotification abn1 = map_id_notif.get(identifier); //put abn from beacons earlier detected
                        if (abn1.isExiting()) {
                            Log.d(TAG+"-handleDetectedBeacons():","EXITED");
                            if (isInsideTheApp) {
                            	((HomeActivity) activity).showInTheAppMessage(abn1);
            				} else {
            				    sendNotification(abn1, false);
            				}
                        }
                    }
	            }
	        }
        }
    }
	
	/**
	 * commit writes synchronously, so the set is on disk before handleDetectedBeacons returns.
	 */
	private void setBeaconOnceListPrefs() {
		SharedPreferences.Editor editor = beaconsPrefs.edit();
		editor.putStringSet(BEACON_ONCE_LIST_PREFS, beacon_once_list);
		editor.commit();
	}
	
	private void setBeaconOncePerDayListPrefs() {
		SharedPreferences.Editor editor = beaconsPrefs.edit();
		editor.putStringSet(BEACON_ONCEPERDAY_LIST_PREFS, beacon_onceperday_list);
		editor.commit();
	}
	
	/**
	 * Current wall-clock time; it is only compared against currentTimeInMillis.
	 */
	private long getCurrentTimeInMillis() {
		
        GregorianCalendar gc = new GregorianCalendar();
        Log.d(TAG+"-handleDetectedBeacons():", "Current time in millis" +  gc.getTimeInMillis());
        
        return gc.getTimeInMillis();
	}
	
	/**
	 * Adds one calendar day through DAY_OF_MONTH, so a call at 10:00 gives 10:00 the next day;
	 * across a daylight saving change the gap is not exactly 24 hours.
	 */
	private long getNextDateInMillis() {
        GregorianCalendar gc = new GregorianCalendar();
        Log.d(TAG+"-handleDetectedBeacons():", "Current time in millis" +  gc.getTimeInMillis());
        
        gc.add(gc.DAY_OF_MONTH, 1);
        long nextTimeInMillis = gc.getTimeInMillis();
        Log.d(TAG+"-handleDetectedBeacons():", "Next date time in millis" +  gc.getTimeInMillis());
        Log.d(TAG+"-handleDetectedBeacons():", "Back to Current time in millis" +  gc.getTimeInMillis());
        
		return nextTimeInMillis;
	}

	/**
	 * The Runnable runs directly on the calling thread: it lowers that thread's priority, pauses
	 * processing and schedules a Timer task for minimumtimebetweenbeaconevents milliseconds later.
	 * When the task fires, processing resumes at once outside the app. Inside the app it resumes
	 * only if beaconsDialogDismissed is already true, and otherwise stays paused until something
	 * else calls resume.
	 */
	public void setDelayInReadingNextBeacon()
	{
		Runnable run = new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				pause();
				stopRangingMinTimeBtnBeacons = false; //pause btn beacons
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {	
				@Override
					public void run() {
						stopRangingMinTimeBtnBeacons = true;
						if(isInsideTheApp){
							if(beaconsDialogDismissed){
								resume();
							}
						} else {							
							resume();
						}
					}
				},minimumtimebetweenbeaconevents);				  
			}
		};
		run.run();
	}

	/**
	 * Starts the pause first, then builds a high-priority, auto-cancelling notification that
	 * carries the rule's message and a tap action opening NotificationActivity2 for the rule's
	 * target item.
	 */
	private void sendNotification(AmpBeaconNotification abn, boolean entryExitCheck)
	{
	    setDelayInReadingNextBeacon();
        
		Log.d(TAG+"-sendNotification():","abn="+abn);
		Log.d(TAG+"-sendNotification():","abn.getTargetPath()="+abn.getTargetPath());
		// messageContent
		String text = abn.getMessageContent();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle("");
		builder.setContentText(text);
		builder.setAutoCancel(true);
		
		//TODO:figure out icon
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// running version LOLLIPOP(5.0) and above
			builder.setSmallIcon(R.drawable.beacons); // icon (white shouldn't have any color. only transparency)
		} else {
			builder.setSmallIcon(R.drawable.icon); // icon (should be white placed on colored background or transperant if shown on white background)
		}
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setPriority(Notification.PRIORITY_HIGH);
		// Request code 5 with FLAG_CANCEL_CURRENT replaces the previous pending intent, and the
		// fixed NOTIFICATION_ID replaces the previous notification, so only the latest beacon
		// message stays visible.
		Intent notificationIntent = getMessageIntent(abn.getTargetPath());
		// open right AMP link
		PendingIntent targetIntent = PendingIntent.getActivity(context, 5,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		Log.d(TAG+"-sendNotification():","targetIntent.getComponent()="+targetIntent.getTargetPackage()+"");
		builder.setContentIntent(targetIntent);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();

		nm.notify(NOTIFICATION_ID, notification);
	}
	
	 /**
	  * Resolves the path to an item id through ItemManager and stores it under "ItemIdToLoad", the
	  * key NotificationActivity2 reads back.
	  */
	 public Intent getMessageIntent(String targetPath) {
	      int itemId = ItemManager.getTargetItemIdFromPath(targetPath);
	      Intent notificationIntent = new Intent(context, NotificationActivity2.class);
	      notificationIntent.putExtra("ItemIdToLoad", itemId);
	      Log.d(TAG+"-getMessageIntent():","itemId="+itemId);
	      return notificationIntent;		

	 }

	/**
	 * Reads every row under the database lock, which the finally block always releases. Columns
	 * are read by position and index 4 is skipped, so the table's column order must stay as
	 * listed. Only rows that are enabled and not deleted are returned, and on SQLiteException the
	 * rows read so far are returned.
	 */
	private List<AmpBeaconNotification> getBeaconNotifications()
	{
        Log.i(TAG+"-getBeaconNotifications():","");
		DatabaseService database = DatabaseManager.getMainDatabase();
		List<AmpBeaconNotification> listB = new ArrayList<AmpBeaconNotification>();
		try
		{
            database.lock();
			//(0)id, (1)beaconidentifier, (2)deleted, (3)enabled, (5)manufac, (6)message, (7)prox, (8)revision, (9)target, (10)freq
			String q = "SELECT * FROM BeaconNotifications";
			
			Cursor cursor = database.rawQuery(q);
			Log.i(TAG+"-getBeaconNotifications():","cursor.getCount()="+cursor.getCount());
			while (cursor.moveToNext())
			{
				AmpBeaconNotification abn = new AmpBeaconNotification();
				int c1 = cursor.getInt(0);
                Log.i(TAG+"-getBeaconNotifications():","id="+c1);
				abn.setId(c1);
				String c2 = cursor.getString(1);
                Log.d(TAG+"-getBeaconNotifications():","beaconidentifier="+c2);
				abn.setBeaconIdentifier(c2);
				c2 = cursor.getString(2);
                Log.d(TAG+"-getBeaconNotifications():","deleted="+c2);
				abn.setDeleted(c2);
				c2 = cursor.getString(3);
                Log.d(TAG+"-getBeaconNotifications():","enabled="+c2);
				abn.setEnabled(c2);
				c2 = cursor.getString(5);
                Log.d(TAG+"-getBeaconNotifications():","manufac="+c2);
				abn.setManufacturer(c2);
				c2 = cursor.getString(6);
                Log.d(TAG+"-getBeaconNotifications():","message="+c2);
				abn.setMessageContent(c2);
				c2 = cursor.getString(7);
                Log.d(TAG+"-getBeaconNotifications():","prox="+c2);
				abn.setProximity(c2);
				c2 = cursor.getString(8);
                Log.d(TAG+"-getBeaconNotifications():","revision="+c2);
				abn.setRevision(c2);
				c2 = cursor.getString(9);
                Log.d(TAG+"-getBeaconNotifications():","target="+c2);
				abn.setTargetPath(c2);
				c2 = cursor.getString(10);
                Log.d(TAG+"-getBeaconNotifications():","freq="+c2);
				abn.setTriggerFrequency(c2);
				Log.d(TAG+"-getBeaconNotifications():","abn.isDeleted()="+abn.isDeleted());
				// deleted and enabled must be non-null, or toLowerCase throws.
				if ( !abn.isDeleted() ) { 
                    Log.d(TAG+"-getBeaconNotifications():","abn="+abn);
                    Log.d(TAG+"-getBeaconNotifications():","abn="+abn.isEnabled());
			        Log.d(TAG+"-getBeaconNotifications():","abn.isEntering()="+abn.isEntering());
                    Log.d(TAG+"-getBeaconNotifications():","abn.isExiting()="+abn.isExiting()); 
                    Log.d(TAG+"-getBeaconNotifications():","abn.isOnce()="+abn.isOnce());
                    Log.d(TAG+"-getBeaconNotifications():","abn.isOncePerDay()="+abn.isOncePerDay());
                    Log.d(TAG+"-getBeaconNotifications():","abn.isEveryTime()="+abn.isEveryTime());
		            if ( abn.isEnabled() && !abn.isDeleted() ) {
		                listB.add(abn);
		            }
				}
				
			}
            cursor.close();
		}
		catch(SQLiteException e)
		{
			Log.e(TAG, "error retrieving beaconnotification");
			e.printStackTrace();
		}
		finally
		{
            database.unlock();
		}
        Log.i(TAG+"-getBeaconNotifications():","listB.size()="+listB.size());
		return listB;
	}
	
	/**
	 * One rule row from the table, plus the uuid, major, minor and prox values that parseOne
	 * derives from it; the text flags are kept as strings and read through the is methods.
	 */
	public class AmpBeaconNotification
	{
		 int id;
		 String beaconIdentifier;
		 String deleted;
		 String enabled;
		 String manufacturer;
		 String messageContent;
		 String proximity;
		 String revision;
		 String targetPath;
		 String triggerFrequency;
		 String uuid;
		 String major;
		 String minor;
		 Proximity prox;
		 public void setUuid(String _val) { uuid = _val; }
		 public String getUuid(){ return uuid; }
		 public void setMajor(String _val) { major = _val; }
		 public String getMajor(){ return major; }
		 public void setMinor(String _val) { minor = _val; }
		 public String getMinor(){ return minor; }
		 
		public int getId()
		{
			return id;
		}
	
		public void setId(int id)
		{
			this.id = id;
		}
	
		public String getBeaconIdentifier()
		{
			return beaconIdentifier;
		}
	
		public void setBeaconIdentifier(String beaconIdentifier)
		{
			this.beaconIdentifier = beaconIdentifier;
		}
	
		public String getDeleted()
		{
			return deleted;
		}
	
		public void setDeleted(String deleted)
		{
			this.deleted = deleted;
		}
	
		public String getEnabled()
		{
			return enabled;
		}
	
		public void setEnabled(String enabled)
		{
			this.enabled = enabled;
		}
	
		public String getManufacturer()
		{
			return manufacturer;
		}
	
		public void setManufacturer(String manufacturer)
		{
			this.manufacturer = manufacturer;
		}
	
		public String getMessageContent()
		{
			return messageContent;
		}
	
		public void setMessageContent(String messageContent)
		{
			this.messageContent = messageContent;
		}
	
		public String getProximity()
		{
			return proximity;
		}
	
		public void setProximity(String proximity)
		{
			this.proximity = proximity;
		}
	
		public String getRevision()
		{
			return revision;
		}
	
		public void setRevision(String revision)
		{
			this.revision = revision;
		}
	
		public String getTargetPath()
		{
			return targetPath;
		}
	
		public void setTargetPath(String targetPath)
		{
			this.targetPath = targetPath;
		}
	
		public String getTriggerFrequency()
		{
			return triggerFrequency;
		}
	
		public void setTriggerFrequency(String triggerFrequency)
		{
			this.triggerFrequency = triggerFrequency;
		}

		public String toString()
		{
			return beaconIdentifier + " " + messageContent + " "+proximity;
		}

		
		/**
		 * True only for "true" in any letter case, e.g. "TRUE"; any other text gives false, and
		 * null throws.
		 */
		public boolean isDeleted() {
			boolean ret = false;
			String val = getDeleted();
			if (val.toLowerCase().equals("true"))
			{
				ret = true;
			}
			return ret;
		}
		
		public boolean isEnabled() {
			boolean ret = false;
			String val = getEnabled();
			if (val.toLowerCase().equals("true"))
			{
				ret = true;
			}
			return ret;
		}
				
		public boolean isEntering() {
			boolean ret = false;
			String val = getProximity();
			if ( val.toLowerCase().equals("entering perimeter") )
			{
				ret = true;
			}
			return ret;
		}
		public boolean isExiting() {
			boolean ret = false;
			String val = getProximity();
			if ( val.toLowerCase().equals("exiting perimeter") )
			{
				ret = true;
			}
			return ret;
		}
		
		
		/**
		 * Case-insensitive comparison; a null frequency throws here.
		 */
		public boolean isOnce() {
			boolean ret = false;
			if ( getTriggerFrequency().equalsIgnoreCase("once") ) {
				ret = true;
			}
			return ret;
		}
		
		public boolean isOncePerDay() {
			boolean ret = false;
			if ( getTriggerFrequency().equalsIgnoreCase("OncePerDay") ) {
				ret = true;
			}
			return ret;
		}
		
	      /**
	       * Accepts "EveryTime" or "Every Time"; handleDetectedBeacons does not call it to choose
	       * a branch.
	       */
	      public boolean isEveryTime() {
	          boolean ret = false;
	          String val = getTriggerFrequency();
	          if ( val.equalsIgnoreCase("EveryTime") ||  val.equalsIgnoreCase("Every Time") ) {
	              ret = true;
	          }
	          return ret;
	      }
		
		public Proximity getProx() { return prox; }
		/**
		 * Case-insensitive match on the stored proximity text; any other value, such as "medium",
		 * leaves UNKNOWN.
		 */
		public void setProx() {
			prox = Proximity.UNKNOWN;
			String p = getProximity();
			if ( p.equalsIgnoreCase("immediate") ) { prox = Proximity.IMMEDIATE;}
			else if ( p.equalsIgnoreCase("near") ) { prox = Proximity.NEAR;}
			else if ( p.equalsIgnoreCase("far") ) { prox = Proximity.FAR;}
			else if ( p.equalsIgnoreCase("enteringperimeter") ) { prox = Proximity.ENTERING;}			
			else if ( p.equalsIgnoreCase("exitingperimeter") ) { prox = Proximity.EXITING;}
			else if ( p.equalsIgnoreCase("AnyProximity") ) { prox = Proximity.ANYPROXIMITY; }
		}
	}
	
    private enum Proximity {IMMEDIATE, NEAR, FAR, ENTERING, EXITING, UNKNOWN, ANYPROXIMITY}
    
    /**
     * On API 21 and up this gives icon_notification, and below that the app icon; the zero check
     * is what supplies the fallback on older versions.
     */
    public int getNotificationIconResourceId(){
        
        int notificationImageResourceId = 0;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// running version LOLLIPOP(5.0) and above
            notificationImageResourceId = R.drawable.icon_notification; 
        }
        
        if(notificationImageResourceId == 0) {
            //default icon is the app icon
            notificationImageResourceId = R.drawable.icon; 
        }
        Log.d(TAG, "notificationImageResourceId=" + notificationImageResourceId);
        
        return notificationImageResourceId;
    }
}
