/*
 * A lazily made singleton holding one AudioPlayer reference, set by setPlayer and read back by
 * getPlayer, with no locking beyond getInstance.
 */
package com.telrilio.global;

import com.example.ishow.audio.AudioPlayer;

/**
 * Holds the course player that outlives the player screen, for the main screen to release.
 */
public class PlaybackRegistry {

	private static PlaybackRegistry instance;

	/**
	 * Null until setPlayer runs, then kept until replaced.
	 */
	private AudioPlayer player;
	private Thread downloadThread;

	public static synchronized PlaybackRegistry getInstance() {
		if (instance == null) {
			instance = new PlaybackRegistry();
		}
		return instance;
	}

	public AudioPlayer getPlayer() {
		return player;
	}

	public void setPlayer(AudioPlayer player) {
		this.player = player;
	}

	/** Nothing registers a download thread here yet, so this is null. */
	public Thread getDownloadThread() {
		return downloadThread;
	}
}
