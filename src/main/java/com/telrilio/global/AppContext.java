/*
 * Keeps one lazily made instance holding plain references that other classes set and read: the
 * current course's id, index, path and text, the screen width, the media player, the playback
 * thread, bitmaps and the PlayerService. Only getInstance is synchronized; the getters and setters
 * aren't, and every value stays null or 0 until its setter runs. Objects stored here, including
 * the Activity and Context, stay referenced until replaced.
 */
package com.telrilio.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.telrilio.service.PlayerService;

import java.util.ArrayList;

/**
 * App-wide values handed from the player activity to its fragments and the main screen.
 */
public class AppContext {

	private static AppContext instance;

	private Context context;
	private Activity activity;
	private String courseId;
	private int courseIndex;
	private String playPath;
	private String courseText;
	private int screenWidth;
	/**
	 * The shared player instance; whoever stores it here is expected to release it, as nothing in
	 * this class does.
	 */
	private MediaPlayer mediaPlayer;
	private Thread playbackThread;
	private ArrayList<Bitmap> bitmaps;
	/**
	 * Set by PlayerService.onCreate, so it stays null until the service is first created.
	 */
	private PlayerService playerService;

	/**
	 * synchronized so concurrent first calls can't create two instances.
	 */
	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getCourseIndex() {
		return courseIndex;
	}

	public void setCourseIndex(int courseIndex) {
		this.courseIndex = courseIndex;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public String getCourseText() {
		return courseText;
	}

	public void setCourseText(String courseText) {
		this.courseText = courseText;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public Thread getPlaybackThread() {
		return playbackThread;
	}

	public void setPlaybackThread(Thread playbackThread) {
		this.playbackThread = playbackThread;
	}

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public PlayerService getPlayerService() {
		return playerService;
	}

	public void setPlayerService(PlayerService playerService) {
		this.playerService = playerService;
	}
}
