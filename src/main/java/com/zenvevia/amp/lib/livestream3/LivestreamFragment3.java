/*
 * Plays a live stream through a DemoPlayer that belongs to LivestreamService3 rather than to the
 * fragment. onCreateView reads the stream URL from the arguments and sets up the video surface and
 * a tap-toggled MediaController. onStart starts the service with that URL and binds to it. When
 * the connection arrives, the fragment borrows the service's player, points it at the surface,
 * wires the controller to it and adds a listener that resizes the video and refreshes the service
 * notification. onStop unbinds and onDestroy detaches the listener, while the player stays with
 * the service.
 */
package com.zenvevia.amp.lib.livestream3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.exoplayer.DemoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;

public class LivestreamFragment3 extends AmpFragment
{
	private static String TAG = LivestreamFragment3.class.getSimpleName();

  	public static String URL1 = "http://qthttp.apple.com.edgesuite.net/1010qwoeiuryfg/sl.m3u8";
  	public static String URL_TEST_NASA = "http://www.nasa.gov/multimedia/nasatv/NTV-Public-IPS.m3u8";
  	public static String URL_TEST_BEEP = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
  	public static String URL_TEST_MRN = "http://stream.example/i/live_01/master.m3u8";
  	public static String URL_TEST_SKY = "http://cdn.gravlab.net/sparse/v1d30/2013/nightskyHLS/Lapse2.m3u8";
	
	// For keeping track of the service
	boolean isBound = false;
	//The LiveStreamService passed back via the ServiceConnection
	LivestreamService3 myService;
	//The URL passed in by the caller
	String streamUrl;
	private Uri contentUri;
	private int contentType;
	private String contentId;
	
	SurfaceHolder surfaceHolder;
	VideoSurfaceView surfaceView;
	private MediaController mediaController;
	
	DemoPlayer demoPlayer;
	private DemoPlayer.Listener playerListener;

	String errorString;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		Log.d(TAG+"-onCreateView():","savedInstanceState="+savedInstanceState);
		View rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.exo_player3);
		
		setupBackground(rootView);
		
	    Bundle args = getArguments();
	    Log.d(TAG+"-onCreateView():","args="+args);
	    // The URL comes from the lowercase "streamurl" key; the "URL" and "Content" values read
	    // next are only logged, and a null arguments bundle would throw here.
	    streamUrl = args.getString("streamurl");
	    String uu = args.getString("URL");
	    Log.d(TAG+":onCreateView()","uu="+uu);
	    errorString = args.getString("Content");
	    
		Log.d(TAG+"-onCreateView():","streamUrl="+streamUrl);
		Log.d(TAG+"-onCreateView():","errorString="+errorString);
	    // contentId and contentUri are only logged in this class; the service builds its own
	    // renderer from the streamUrl extra.
	    contentId = "applemasterplaylist";
	    
	    Log.d(TAG+":onCreateView()","streamUrl="+streamUrl);
	    contentUri = Uri.parse(streamUrl);

	    Log.d(TAG+"-onCreateView():","contentId="+contentId);
		Log.d(TAG+"-onCreateView():","contentUri="+contentUri);
		Log.d(TAG+"-onCreateView():","contentType="+contentType);
	    
		{
			surfaceView = (VideoSurfaceView) rootView.findViewById(R.id.surface_view);
            surfaceHolder = surfaceView.getHolder();
            
            // The controller is created here but gets a player control only in onServiceConnected,
            // after the bind completes.
            mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(rootView);
	        // Tapping toggles the controller: ACTION_DOWN hides it if visible and otherwise shows
	        // it with timeout 0, which keeps it up until the next tap. Returning true claims the
	        // whole gesture, so the matching ACTION_UP also arrives here and is passed on to
	        // performClick.
	        rootView.setOnTouchListener(new View.OnTouchListener()
	        {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					  if (event.getAction() == MotionEvent.ACTION_DOWN)
					  {
                          if (mediaController.isShowing())
                          {
                        	  mediaController.hide();
                          }
                          else
                          {
                        	  mediaController.show(0);
                          }
                      }
                      else if (event.getAction() == MotionEvent.ACTION_UP)
                      {
                          v.performClick();
                      }
					  return true;
				}
	        });
		}

        
		return rootView;
	}
		
	@Override
	public void onResume()
	{
		Log.d(TAG+"-onResume():","Entered");
		super.onResume();
		// The player is null until the service connection arrives; resume and pause only flip its
		// backgrounded flag and never create or release it.
		if (demoPlayer != null) 
		{
			demoPlayer.setBackgrounded(false);
	    }
	}

	@Override
	public void onStart()
	{
		Log.d(TAG+"-onStart():","Entered");
		super.onStart();
		
	    // startService comes before bindService, so the service keeps running as a started service
	    // when this fragment unbinds in onStop. The URL extra lets the service replace its player
	    // when a different stream is asked for. unbindService must use the same application
	    // context.
	    Intent serviceIntent = new Intent(getActivity(),LivestreamService3.class);
	    serviceIntent.putExtra("streamUrl", streamUrl);
	    getActivity().startService(serviceIntent);
	    getActivity().getApplicationContext().bindService(serviceIntent, radioServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onPause()
	{
		Log.d(TAG+"-onPause():","Entered");
		super.onPause();
		if (demoPlayer != null) 
		{
			demoPlayer.setBackgrounded(true);
	    }
	}
	
	@Override
	public void onDestroy()
	{
		Log.d(TAG+"-onDestroy():","Entered");
		// The service keeps the player after this fragment is gone, so the listener, which holds
		// surfaceView and myService, is detached here so the player stops calling into a destroyed
		// fragment.
		if (demoPlayer != null && playerListener != null)
		{
			demoPlayer.removeListener(playerListener);
			playerListener = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Log.d(TAG+"-onStop():","Entered isBound="+isBound);
		// Unbinding only when isBound is set avoids calling unbindService on a connection that is
		// already unbound, which throws IllegalArgumentException.
		if (isBound)
		{
			getActivity().getApplicationContext().unbindService(radioServiceConnection);
			isBound = false;
			Log.d(TAG+"-onStop():","NEW isBound="+isBound);
		}
	}
	
	ServiceConnection radioServiceConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Log.d(TAG+"-onServiceConnected():","Entered name="+name);
			Log.d(TAG+"-onServiceConnected():","Entered isBound="+isBound);	
            // The cast works because onBind returns the service's in-process MyBinder3 instance.
            LivestreamService3.MyBinder3 binder = (LivestreamService3.MyBinder3) service;
            myService = binder.getService();
            isBound = true;
            
            myService.test();
            // The player is only borrowed; only the service releases it.
            demoPlayer = myService.player;
            Log.d(TAG+"-onServiceConnected():","demoPlayer="+demoPlayer);
            
            Log.d(TAG+"-onServiceConnected():","surfaceView="+surfaceView);
            // Attaching the current surface here covers a surface that already exists when the
            // connection arrives; surfaceCreated in callback covers surfaces created later.
            demoPlayer.setSurface(surfaceView.getHolder().getSurface());
            
         	mediaController.setMediaPlayer(demoPlayer.getPlayerControl());
         	mediaController.setEnabled(true);
         	mediaController.show(0);
         	
            // Each connection replaces this fragment's listener on the long-lived player; onDestroy
            // removes it.
            if (playerListener != null)
            {
            	demoPlayer.removeListener(playerListener);
            }
            playerListener = new DemoPlayer.Listener(){
    			@Override
    			public void onVideoSizeChanged(int width, int height,
    					float pixelWidthAspectRatio) {
    				Log.d(TAG+"-onVideoSizeChanged():","Entered");
    			      // For 1280x720 with pixel ratio 1.0 the ratio is 1280/720 ≈ 1.78; a height
    			      // of 0 falls back to 1 to avoid dividing by zero.
    			      surfaceView.setVideoWidthHeightRatio(
    			          height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    			}
    			@Override
    			public void onStateChanged(boolean playWhenReady, int playbackState) {
    				Log.d(TAG+"-onStateChanged():","Entered playbackState="+playbackState);
                    // Each state change reposts the service notification, which reads isPlaying at
                    // that moment to pick a Pause or a Play button.
                    myService.updateNotification(true);
    			}
    			@Override
    			public void onError(Exception e) {
    				Log.d(TAG+"-onError():","Entered");
    			}
            };
            demoPlayer.addListener(playerListener);
            
            surfaceHolder.addCallback(callback);
            
			Log.d(TAG+"-onServiceConnected():","After isBound="+isBound);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Log.d(TAG+"-onServiceDisconnected():","Disconnected name="+name);
            // Only the flag is cleared; myService and demoPlayer keep their old references.
            isBound = false;
		}
		
	};//End radioServiceConnection
	
	SurfaceHolder.Callback callback = new SurfaceHolder.Callback()
	{
	    @Override
	    public void surfaceCreated(SurfaceHolder holder) {
	    	Log.d(TAG+"-surfaceCreated():","Entered");
	      // demoPlayer is null until the service connects; a surface created before then is
	      // attached in onServiceConnected instead.
	      if (demoPlayer != null) {
	    	  demoPlayer.setSurface(holder.getSurface());
	      }
	    }

	    @Override
	    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
	        int height) {
	    	Log.d(TAG+"-surfaceChanged():","Entered");
	    }

	    @Override
	    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	    	Log.d(TAG+"-surfaceDestroyed():","Entered");
	    	if (demoPlayer != null) {
	      }
	    }
	  };

	@Override
	public void onActivityCreated(Bundle arg0)
	{
		Log.d(TAG+"-onActivityCreated():","Entered arg0="+arg0);
		super.onActivityCreated(arg0);
	}
	
}
