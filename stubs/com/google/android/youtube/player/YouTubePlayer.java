// Stand-in for the YouTube Player API's player: keeps what it is told.
package com.google.android.youtube.player;

public class YouTubePlayer {
	public static final int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1, FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;

	public interface Provider {
	}

	public interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	public interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	public int flags, millis;
	public String videoId;
	public boolean fullscreen, paused;
	OnFullscreenListener fullscreenListener;

	public void setFullscreenControlFlags(int flags) {
		this.flags = flags;
	}

	public void addFullscreenControlFlag(int flag) {
		flags |= flag;
	}

	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}

	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen != fullscreen) {
			fullscreenListener.onFullscreen(fullscreen);
		}
		this.fullscreen = fullscreen;
	}

	/**
	 * Only records the id, whereas the real player loads and plays the video; seekToMillis
	 * likewise only records the position.
	 */
	public void loadVideo(String videoId) {
		this.videoId = videoId;
	}

	public void seekToMillis(int millis) {
		this.millis = millis;
	}

	public int getCurrentTimeMillis() {
		return millis;
	}

	public void pause() {
		paused = true;
	}
}
