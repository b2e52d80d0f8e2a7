package com.zenvevia.amp.lib.livestream3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.exoplayer.DemoPlayer;
import com.zenvevia.amp.lib.exoplayer.DemoUtil;
import com.zenvevia.amp.lib.exoplayer.HlsRendererBuilder;

/**
 * Owns the DemoPlayer and the ongoing notification, so playback can go on without the fragment.
 * Clients bind to reach the player through MyBinder3.
 */
public class LivestreamService3 extends Service
{	
	private static String TAG = "Live3-SERVICE";
	private final IBinder binder = new MyBinder3();
	public static final String ACTION_PAUSE = "com.zenvevia.amp.lib.livestream.ACTION_PAUSE";
	public static final String ACTION_PLAY = "com.zenvevia.amp.lib.livestream.ACTION_PLAY";
	//The notification manager
	NotificationManager notificationManager;
	//Our notification id number
	private final int NOTIFICATION_ID = 5678;
	//The title of the notification
	private final String NOTIFICATION_TITLE = "Trackside Radio";
	//The current url set by the fragment
	String streamUrl;
    //Our player
	public DemoPlayer player;
	private boolean playerNeedsPrepare;
	private long playerPosition;
	
	@Override
	public void onCreate()
	{
		Log.d(TAG+"-onCreate():","Entered");
		super.onCreate();
		
		//Setup the notification manager
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(TAG+"-onStartCommand():","Entered intent="+intent);
		// intent is null if the system restarts the service after killing it; with no URL to
		// play, stop. Each start command re-reads the URL, and a different URL replaces the
		// existing player.
		if (intent == null)
		{
			stopSelf(startId);
			return super.onStartCommand(intent, flags, startId);
		}
		String newUrl = intent.getStringExtra("streamUrl");
		if (player != null && newUrl != null && !newUrl.equals(streamUrl))
		{
			player.release();
			player = null;
		}
		streamUrl = newUrl;
		Log.d(TAG+"-onStartCommand():","streamUrl="+streamUrl);
		// The player must exist before the pause or play branches below use it.
		preparePlayer();
		String action = intent.getAction();
		Log.d(TAG+"-onStartCommand():","intent.getAction()="+action);
		//If asked to pause
		if(action != null && action.equals(ACTION_PAUSE))
		{
			player.getPlayerControl().pause();
			//Show an updated notification
            updateNotification(false);
		}
		
		else if(action != null && action.equals(ACTION_PLAY))
		{
			player.getPlayerControl().start();
			//Show an updated notification
            updateNotification(true);
		}
		else
		{
			//If it's not a known action, then show the default
			updateNotification(true);
		}
		
		// Returns the default stickiness from the base class.
		return super.onStartCommand(intent, flags, startId);
	}
	
	//Called when we have swiped away the application from
	//"recents" so get rid of the notification and stop self
	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		Log.d(TAG+"-onTaskRemoved():","Entered");
		super.onTaskRemoved(rootIntent);
		
		//Cancel the notifications
		notificationManager.cancel(NOTIFICATION_ID);
		//Stop ourself
		stopSelf();
	}
	
	@Override
	public void onDestroy()
	{
		Log.d(TAG+"-onDestroy():","Entered");
		if (player != null)
		{
			player.release();
			player = null;
		}
		notificationManager.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d(TAG+"-onBind():","Entered");
	    //Return our service
		return binder;
	}
	
	public class MyBinder3 extends Binder
	{
		LivestreamService3 getService()
		{
			Log.d(TAG+"-getService():","Entered");
	        return LivestreamService3.this;
	    }
	}
	
	/**
	 * Creates the player if needed, prepares it and starts playback.
	 */
	private void preparePlayer() 
	{
	    Log.d(TAG+"-preparePlayer():","Entered player="+player);
    	// The player is built when none exists. Later calls reuse it and just set play-when-ready, which
    	// also restarts a paused stream.
    	if (player == null) 
	    {
	      player = new DemoPlayer(getRendererBuilder());
	      // playerPosition is never set here, so the seek is always to 0.
	      player.seekTo(playerPosition);
	      playerNeedsPrepare = true;
	    }
	    
	    if (playerNeedsPrepare) 
	    {
	      player.prepare();
	      playerNeedsPrepare = false;
	    }	    
	    Log.d(TAG+"-preparePlayer():","setPlayWhenReady");
	    player.setPlayWhenReady(true);
	}
	  
	
	private DemoPlayer.RendererBuilder getRendererBuilder()
	{
		String userAgent = DemoUtil.getUserAgent(this);
		// streamUrl must be non-null; Uri.parse throws on null.
		Uri contentUri = Uri.parse(streamUrl);
        String contentId = "applemasterplaylist";
        return new HlsRendererBuilder(userAgent,contentUri.toString(), contentId);
	}//End getRendererBuilder()
	
	public void test()
	{
		Log.d(TAG+"-test():","Entered");
	}
		
	/**
	 * Show a notification while this service is running.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void updateNotification(boolean updateNotification)
	{
		Log.d(TAG+"-updateNotification():","Entered updateNotification="+updateNotification);

		Notification.Builder n_builder = new Notification.Builder(this);
		//Intent to open the livestream activity
		Intent intent_to = new Intent(this,LivestreamActivity3.class);
		intent_to.putExtra("streamurl", streamUrl);
		PendingIntent p_intent_to = PendingIntent.getActivity(this, 0,
				//Clear the activities above an already open instance
				intent_to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
		//Intent to start this livestream service, which checks its action
		Intent intent_action = new Intent(this, LivestreamService3.class).putExtra("streamUrl", streamUrl);
		// The state read here picks the button: pause while playing, play otherwise. The button's
		// intent comes back into onStartCommand with that action.
		boolean isP = player.getPlayerControl().isPlaying();
		Log.d(TAG+"-updateNotification():","isP="+isP);
		int b_id;
		String text;
		if(isP)
		{
			b_id = android.R.drawable.ic_media_pause;
			text = "PAUSE";
			intent_action.setAction(ACTION_PAUSE);
		}
		else
		{
			b_id = android.R.drawable.ic_media_play;
			text = "PLAY";
			intent_action.setAction(ACTION_PLAY);
		}
		// Request code 0 and flags 0 reuse any existing PendingIntent. Because the action differs,
		// PLAY and PAUSE still get separate intents.
		PendingIntent p_intent_action = PendingIntent.getService(this, 
				0, intent_action, 0);
		n_builder.setContentTitle(NOTIFICATION_TITLE)
				.setSmallIcon(R.drawable.notification_livestream_microphone)
				//Set the action to perform when this notification clicked
				.setContentIntent(p_intent_to)
				//Add an action to the notification, which is our service via intent
				.addAction(b_id, text, p_intent_action);
		//Finally get the notification
		Notification notific = n_builder.build();
		//Set the flag to indicate this will always be displayed
		notific.flags = Notification.FLAG_ONGOING_EVENT;
	    Log.d(TAG+"-updateNotification():","notificationManager="+notificationManager);
    	Log.d(TAG+"-updateNotification():","notific="+notific);
		//Post the notification
		notificationManager.notify(NOTIFICATION_ID,notific);
	}
	
}
