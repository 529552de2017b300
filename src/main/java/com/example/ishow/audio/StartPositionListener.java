/*
 * Prepared listener that starts the player and then seeks to the saved start position. A position
 * of 0 or less plays from the beginning.
 */
package com.example.ishow.audio;

import android.media.MediaPlayer;

final class StartPositionListener implements MediaPlayer.OnPreparedListener {
	private int startPosition;
	final AudioPlayer owner;

	public StartPositionListener(AudioPlayer audioPlayer, int startPosition) {
		this.owner = audioPlayer;
		this.startPosition = startPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		owner.player.start();
		if (this.startPosition > 0) {
			owner.player.seekTo(this.startPosition);
		}
	}
}
