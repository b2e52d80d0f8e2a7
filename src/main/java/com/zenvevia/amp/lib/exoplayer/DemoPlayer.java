/*
 * Wraps a platform MediaPlayer in a small state machine and reports every state change, error and
 * video size to listeners. prepare moves to preparing and asks the builder for a stream URL, which
 * comes back through onRenderers or onRenderersError. onRenderers sets the data source and starts
 * async preparation while buffering. onPrepared applies any stored start position and switches to
 * ready, starting playback if wanted. Seeks and play or pause requests made before ready are
 * stored and applied then, and PlayerControl routes MediaController calls into the same methods.
 */
package com.zenvevia.amp.lib.exoplayer;

import android.media.MediaPlayer;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player whose media source is built by a RendererBuilder. It plays the stream the builder
 * resolves with the platform's media player and reports its state, errors and video size to its
 * listeners.
 */
public class DemoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {

	public static final int STATE_IDLE = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_BUFFERING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_ENDED = 5;

	/**
	 * Builds the player's media source.
	 */
	public interface RendererBuilder {
		void buildRenderers(DemoPlayer player);
	}

	public interface Listener {
		void onStateChanged(boolean playWhenReady, int playbackState);
		void onError(Exception e);
		void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio);
	}

	private final RendererBuilder rendererBuilder;
	/**
	 * Copy-on-write, so a listener may add or remove listeners while being notified.
	 */
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final PlayerControl playerControl = new PlayerControl();
	private int playbackState = STATE_IDLE;
	private boolean playWhenReady;
	private boolean backgrounded;
	private boolean released;
	/**
	 * Seek target requested before the player was ready; onPrepared applies it only when it is
	 * above zero.
	 */
	private long startPosition;
	private Surface surface;

	public DemoPlayer(RendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void prepare() {
		setState(STATE_PREPARING);
		rendererBuilder.buildRenderers(this);
	}

	/**
	 * Called by the builder with the URL of the stream to play.
	 */
	public void onRenderers(String streamUrl) {
		// After release the media player can't be used, so a late answer from the builder is
		// dropped.
		if (released) {
			return;
		}
		try {
			mediaPlayer.setDataSource(streamUrl);
			setState(STATE_BUFFERING);
			// Async preparation ends in onPrepared or onError.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			onRenderersError(e);
		}
	}

	/**
	 * Called by the builder when the stream cannot be set up.
	 */
	public void onRenderersError(Exception e) {
		if (released) {
			return;
		}
		setState(STATE_IDLE);
		for (Listener listener : listeners) {
			listener.onError(e);
		}
	}

	public void seekTo(long positionMs) {
		// Before ready the position is only stored. The int cast limits positions to about 24.8
		// days in milliseconds.
		if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
			mediaPlayer.seekTo((int) positionMs);
		} else {
			startPosition = positionMs;
		}
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		// The field is set first so that the state notification below carries the new value.
		this.playWhenReady = playWhenReady;
		// In ended, only a play request counts: it restarts the finished stream and returns to
		// ready. A pause in ended is only stored.
		if (playbackState == STATE_READY || (playWhenReady && playbackState == STATE_ENDED)) {
			if (playWhenReady) {
				mediaPlayer.start();
			} else {
				mediaPlayer.pause();
			}
			setState(STATE_READY);
		}
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		// While backgrounded the surface is only remembered; it is attached when the player leaves
		// the background.
		if (!backgrounded) {
			mediaPlayer.setSurface(surface);
		}
	}

	/**
	 * A backgrounded player keeps playing its sound without showing video.
	 */
	public void setBackgrounded(boolean backgrounded) {
		this.backgrounded = backgrounded;
		mediaPlayer.setSurface(backgrounded ? null : surface);
	}

	/**
	 * Frees the media player for good; a stream the builder resolves after this is ignored.
	 */
	public void release() {
		released = true;
		mediaPlayer.release();
	}

	public MediaController.MediaPlayerControl getPlayerControl() {
		return playerControl;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Zero means no seek was requested.
		if (startPosition > 0) {
			mediaPlayer.seekTo((int) startPosition);
		}
		setState(STATE_READY);
		if (playWhenReady) {
			mediaPlayer.start();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		onRenderersError(new IOException("Playback error " + what + "/" + extra));
		// Returning true marks the error as handled, so the platform does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setState(STATE_ENDED);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		for (Listener listener : listeners) {
			// The pixel aspect ratio is reported as 1, meaning square pixels.
			listener.onVideoSizeChanged(width, height, 1f);
		}
	}

	private void setState(int state) {
		playbackState = state;
		for (Listener listener : listeners) {
			listener.onStateChanged(playWhenReady, state);
		}
	}

	/**
	 * Play, pause and seek for a MediaController, and for the notification's buttons.
	 */
	private class PlayerControl implements MediaController.MediaPlayerControl {
		@Override
		public void start() {
			setPlayWhenReady(true);
		}

		@Override
		public void pause() {
			setPlayWhenReady(false);
		}

		@Override
		public int getDuration() {
			// Returns -1 until ready, which also makes both canSeek methods false.
			return playbackState == STATE_READY ? mediaPlayer.getDuration() : -1;
		}

		@Override
		public int getCurrentPosition() {
			return playbackState == STATE_READY ? mediaPlayer.getCurrentPosition() : 0;
		}

		@Override
		public void seekTo(int pos) {
			DemoPlayer.this.seekTo(pos);
		}

		@Override
		public boolean isPlaying() {
			return playWhenReady && playbackState == STATE_READY;
		}

		@Override
		public int getBufferPercentage() {
			// There is no real buffer level: 100 when ready, otherwise 0.
			return playbackState == STATE_READY ? 100 : 0;
		}

		@Override
		public boolean canPause() {
			return true;
		}

		@Override
		public boolean canSeekBackward() {
			return getDuration() > 0;
		}

		@Override
		public boolean canSeekForward() {
			return getDuration() > 0;
		}

		@Override
		public int getAudioSessionId() {
			return mediaPlayer.getAudioSessionId();
		}
	}
}
