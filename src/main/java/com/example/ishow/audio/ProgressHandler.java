/*
 * Moves the SeekBar to the player's position scaled to the bar's maximum. For example, with max
 * 100, position 30000 ms and duration 120000 ms, it sets 25.
 */
package com.example.ishow.audio;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final AudioPlayer owner;

	ProgressHandler(AudioPlayer audioPlayer) {
		owner = audioPlayer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.player != null) {
			int position = owner.player.getCurrentPosition();
			int duration = owner.player.getDuration();
			if (duration > 0) {
				long pos = owner.seekBar.getMax() * position / duration;
				owner.seekBar.setProgress((int) pos);
			}
		}
	}
}
