/*
 * Follows a live stream from navigation to playback. Item 7003 resolves to the stream activity
 * with its master playlist URL. The activity starts the service, and the service plays the stream
 * and keeps notification 5678 up to date as play and pause commands arrive. Two smaller cases
 * check a start command with a null intent and a player whose playlist cannot be loaded. All URLs
 * point at the local stub server on port 8642.
 */
package com.zenvevia.amp.lib.livestream3;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.exoplayer.DemoPlayer;
import com.zenvevia.amp.stubserver.StubServer;
import com.zenvevia.amp.testsupport.ContentServer;
import com.zenvevia.amp.testsupport.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Park Radio" item (7003): an HLS stream whose master playlist lists one variant.
 */
@RunWith(RobolectricTestRunner.class)
public class LivestreamTest {
    /**
     * The activity intent carries this under "streamurl", while the service intent uses
     * "streamUrl"; both keys are checked below.
     */
    private static final String MASTER = "http://localhost:8642/live/master.m3u8";
    private static final String VARIANT = "http://localhost:8642/live/radio_64k.m3u8";

    @Before
    public void syncContent() {
        ContentServer.start();
        ContentServer.syncAll();
        // Media info is registered under the variant URL, not the master one: a 600000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VARIANT), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * Returns the stream's notification by its fixed id 5678, or null if none has been posted.
     */
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(5678);
    }

    @Test
    public void playsTheItemsStreamWithAPlayPauseNotification() {
        Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(7003);
        assertEquals(LivestreamActivity3.class.getName(), intent.getComponent().getClassName());
        assertEquals(MASTER, intent.getStringExtra("streamurl"));

        // The service the fragment starts, as the system would run it for its start command.
        final LivestreamService3 service = Robolectric.buildService(LivestreamService3.class,
                new Intent().putExtra("streamUrl", MASTER)).create().startCommand(0, 1).get();
        // Binding to the service returns this instance's binder, so the fragment connects to the
        // service built above rather than to a new one.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LivestreamService3.class), service.onBind(null));

        LivestreamActivity3 activity = Robolectric.buildActivity(LivestreamActivity3.class, intent).setup().get();
        // The activity starts the service itself, and the start intent is recorded here with the
        // master URL.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MASTER, started.getStringExtra("streamUrl"));
        LivestreamFragment3 fragment = (LivestreamFragment3) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        // Playback starts asynchronously, so the test polls the service's own player until it
        // reports playing.
        Screens.waitUntil("the stream to play", new Callable<Boolean>() {
            public Boolean call() {
                return service.player.getPlayerControl().isPlaying();
            }
        });
        assertTrue(StubServer.requests().contains("GET /live/master.m3u8"));
        // The fragment holds the same player object the service created.
        assertSame(service.player, fragment.demoPlayer);
        assertEquals("Trackside Radio", shadowOf(notification()).getContentTitle());

        // Pause and play arrive as start commands with rising start ids, and the notification's
        // first action always offers the opposite command.
        service.onStartCommand(new Intent(LivestreamService3.ACTION_PAUSE).putExtra("streamUrl", MASTER), 0, 2);
        assertFalse(service.player.getPlayerControl().isPlaying());
        assertEquals("PLAY", notification().actions[0].title);
        service.onStartCommand(new Intent(LivestreamService3.ACTION_PLAY).putExtra("streamUrl", MASTER), 0, 3);
        assertTrue(service.player.getPlayerControl().isPlaying());
        assertEquals("PAUSE", notification().actions[0].title);
        // Tapping the notification reopens the activity with the lower-case "streamurl" key.
        Intent reopen = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(MASTER, reopen.getStringExtra("streamurl"));
    }

    @Test
    public void aRestartWithoutAnIntentDoesNotCrash() {
        // The service is created but never started, so no player exists yet.
        LivestreamService3 service = Robolectric.buildService(LivestreamService3.class).create().get();
        // A null intent, as on a restart without a pending intent, must leave the player null
        // rather than throw.
        service.onStartCommand(null, 0, 1);
        assertNull(service.player);
    }

    @Test
    public void aMissingStreamReportsAnError() {
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] failed = new boolean[1];
        // The player is built directly over a playlist URL that is expected to be missing.
        DemoPlayer player = new DemoPlayer(new com.zenvevia.amp.lib.exoplayer.HlsRendererBuilder("test", "http://localhost:8642/live/none.m3u8", "applemasterplaylist"));
        player.addListener(new DemoPlayer.Listener() {
            public void onStateChanged(boolean playWhenReady, int playbackState) {
            }

            public void onError(Exception e) {
                failed[0] = true;
            }

            public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
            }
        });
        // The load error is reported asynchronously through onError, so the test waits on the
        // flag.
        player.prepare();
        Screens.waitUntil("the error", new Callable<Boolean>() {
            public Boolean call() {
                return failed[0];
            }
        });
    }
}
