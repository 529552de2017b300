/*
 * Timer task that asks ProgressHandler to update the bar while the player exists and is playing.
 * It skips updates while the bar is pressed, so a user's drag is not overwritten.
 */
package com.example.ishow.audio;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {
	final AudioPlayer owner;

	PlayProgressTask(AudioPlayer audioPlayer) {
		owner = audioPlayer;
	}

	@Override
	public void run() {
		if (owner.player == null) {
		} else {
			try {
					if (owner.player.isPlaying() && !owner.seekBar.isPressed()) {
						owner.progressHandler.sendEmptyMessage(0);
					}
			} catch (Exception e) {
			}
		}
	}
}
