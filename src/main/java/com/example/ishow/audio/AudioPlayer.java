/*
 * Wraps a MediaPlayer that plays a file path or a file descriptor and keeps a SeekBar in step with
 * it. From construction, a Timer runs PlayProgressTask every 100 ms, and that task posts to
 * ProgressHandler, which moves the bar. restart prepares playback and starts it at the saved
 * position through StartPositionListener. release frees the player and stops the timer, after
 * which the object cannot be reused.
 */
package com.example.ishow.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

import java.io.FileDescriptor;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private Timer timer = new Timer();
	/**
	 * Resume point in ms. It is set by seekTo, and by togglePause when it pauses, and restart uses
	 * it.
	 */
	private int position = 0;
	TimerTask progressTask = new PlayProgressTask(this);
	Handler progressHandler = new ProgressHandler(this);
	SeekBar seekBar;
	private boolean paused;
	private String path;
	private FileDescriptor fileDescriptor;
	public MediaPlayer player;

	public AudioPlayer(String path, SeekBar seekBar) {
		this.seekBar = seekBar;
		this.path = path;
		try {
			// 实例化MediaPlayer
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 监听缓冲更新事件
			player.setOnBufferingUpdateListener(this);
			// 监听缓冲完成事件
			player.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// Progress ticks start at construction and run every 100 ms, whether or not anything
		// plays, until release.
		timer.schedule(progressTask, 0, 100);
	}

	/**
	 * reset lets the player take a new source from any state. A set file descriptor takes
	 * precedence over the path, and playback loops.
	 */
	private void prepareAndPlay(int position) {
		try {
			player.reset();
			if (fileDescriptor != null) {
				player.setDataSource(fileDescriptor);
			} else {
				player.setDataSource(path);
			}
			player.prepare();
			player.setLooping(true);
			// From here on, prepared events go to a StartPositionListener, which starts playback
			// and then seeks to position instead of only starting.
			player.setOnPreparedListener(new StartPositionListener(this,
					position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void restart() {
		prepareAndPlay(position);
	}

	/**
	 * 将current position设置为value
	 */
	public void seekTo(int value) {
		if (player != null) {
			player.seekTo(value);
			position = value;
		}
	}

	public void setFileDescriptor(FileDescriptor fileDescriptor) {
		this.fileDescriptor = fileDescriptor;
	}

	/**
	 * Resumes only when paused was set by this method. pause() does not set it, so after pause()
	 * this call returns false and starts nothing.
	 */
	public boolean togglePause() {
		if (player.isPlaying()) {
			player.pause();
			this.paused = true;
			this.position = player.getCurrentPosition();
		} else if (paused) {
			player.start();
			this.paused = false;
		}

		return paused;
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		// A cancelled Timer cannot schedule again, and the progress task is scheduled only in the
		// constructor.
		timer.cancel();
	}

	public boolean isPlaying() {
		return (player != null && player.isPlaying());
	}

	public int getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	/**
	 * 通过onPrepared播放
	 */
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
		Log.e("mediaPlayer", "onPrepared");
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.e("mediaPlayer", "onCompletion");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
		seekBar.setSecondaryProgress(bufferingProgress);
		// A stream's duration can still be 0 here.
		int currentProgress = player.getDuration() > 0 ? seekBar.getMax()
				* player.getCurrentPosition() / player.getDuration() : 0;
		Log.e(currentProgress + "% play", bufferingProgress + "% buffer");
	}
}
