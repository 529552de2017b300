/*
 * Plays a course's audio tracks from local cache files and drives the player screen: play list
 * selection, time labels, A-B loop flags, speed variants and the recording popup. onCreateView
 * calls setupPlayer, which reads the start state from the AppContext singleton, saves path and
 * index to shared preferences, releases any player held by PlaybackRegistry and opens the cached
 * file in a new AudioPlayer. Next and previous reset the loop state and go through
 * playCurrentTrack and then loadAndPlayFile; an empty list starts a background request whose reply
 * comes back as PlayerHandler message 3. A speed change plays a ready variant file or starts
 * generating one, and generateSpeedFile answers with message 4 or 5. Many fields are static, so
 * they outlive a single fragment instance and a new instance overwrites them.
 */
package com.telrilio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ishow.IshowPlayerActivity;
import com.example.ishow.R;
import com.example.ishow.audio.AudioPlayer;
import com.example.ishow.audio.AudioRecorder;
import com.telrilio.config.AppConfig;
import com.telrilio.fragment.adapter.SpeedWheelAdapter;
import com.telrilio.global.AppContext;
import com.telrilio.global.PlaybackRegistry;
import com.telrilio.model.CourseChild;
import com.telrilio.spinnerwheel.AbstractWheel;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFragment2 extends Fragment {

	/**
	 * Created in setupPlayer, so playCurrentTrack must not run before setupPlayer has finished.
	 */
	private SharedPreferences.Editor prefsEditor;
	String avatarUrl;
	private ImageView headIcon;
	private TextView usernameView, signView;
	Context context;
	Activity activity;
	private String courseId;
	/**
	 * Assigned in bindViews; being static, each new fragment instance replaces the views the
	 * previous one stored here.
	 */
	public static ImageButton playButton, nextButton, previousButton, abButton;
	Bitmap playBitmap, pauseBitmap;
	private Bitmap defaultHeadBitmap;

	private int screenWidth;
	
	private ImageView ampImage;

	// 录音部分
	private boolean sdCardMounted;
	File videoDir;
	private String videoCacheDir = "";
	File recordFile;
	PopupWindow volumePopup;
	ImageView recordImage;
	/**
	 * The current player, registered in PlaybackRegistry at the end of setupPlayer so that the
	 * next fragment instance can release it before creating its own.
	 */
	public static AudioPlayer mediaPlayer;
	boolean recordingFlag;
	AudioRecorder recorder;
	MediaPlayer recordPlayer;
	double amplitude;
	long recordedSeconds, recordStartTime, recordEndTime;
	String localPath;
	/**
	 * Path of the normal-speed cached file; speedVariant builds the variant names beside it, and
	 * generateSpeedFile reads this path with ".wav" appended.
	 */
	public static String sourcePath;

	// 媒体播放部分
	public static SeekBar loopStartSeekBar, loopEndSeekBar;
	private static TextView playTimeView;
	private TextView totalTimeView;

	/**
	 * Length in ms of the loaded file; speedVariant still needs the old value to rescale positions
	 * before it overwrites it.
	 */
	public static int duration;
	/**
	 * Incremented only on label refreshes that find the player playing.
	 */
	public static long tickCount = 0;

	int progressValue;
	/**
	 * Index into IshowPlayerActivity.playList; next and previous move it by exactly one.
	 */
	public static int currentIndex = 0;
	/**
	 * Loop bounds in the current file's time base; speedVariant rescales them in proportion when
	 * it switches to a file of another length.
	 */
	int rangeStart, rangeEnd;

	/**
	 * Starts as the course path and is replaced by the local variant path in speedVariant.
	 */
	public static String currentPath;
	/**
	 * The three A-B fields are reset together on every track change in playNextTrack and
	 * playPreviousTrack.
	 */
	public static boolean abLoopOn = false;
	public static boolean abRangeSet = false;
	public static int abStep;

	/**
	 * Shown while a speed variant is missing; PlayerHandler dismisses it on message 4 or 5.
	 */
	ProgressDialog loadingDialog;

	/**
	 * Shown while the play list is fetched; handleLoadResult dismisses it.
	 */
	private ProgressDialog waitDialog;

	/**
	 * Built with no looper argument, so it uses the looper of the thread that constructs the
	 * fragment; background threads send their results here so that view updates run on that
	 * thread.
	 */
	Handler handler = new PlayerHandler(this);

	private Runnable avatarLoader = new HeadIconLoader(this);
	private Runnable progressUpdater = new NotifyRunnable(this);

	SeekBar progressBar;
	public static AbstractWheel speedWheel;
	private Thread progressThread;
	/**
	 * Filled by playNextTrack just before requestRunnable is started on a new thread.
	 */
	String requestBody;
	private Runnable requestRunnable = new ContentLoader(this);

	/**
	 * Refreshes the labels, then posts progressUpdater again after 1000 ms. onDestroy() removes these
	 * pending posts.
	 */
	final void scheduleProgressUpdate() {
		updateTimeLabels();
		handler.postDelayed(progressUpdater, 1000);
	}

	final void resetHeadIcon() {
		headIcon.setImageBitmap(defaultHeadBitmap);
	}

	Runnable refreshRunnable = new ProgressUpdater(this);

	/**
	 * Marks only the entry at currentIndex as selected, saves its path, index and title, and plays
	 * the cached copy named after the last path segment without its extension; with no such cached
	 * file nothing new plays, although the selection and the saved preferences have already
	 * changed.
	 */
	private void playCurrentTrack() {
		for (int i = 0; i < IshowPlayerActivity.playList.size(); i++) {
			CourseChild child = IshowPlayerActivity.playList.get(i);
			if (i == currentIndex) {
				child.setSelected(true);
			} else {
				child.setSelected(false);
			}
		}
		// Puts the wheel back on item 1, the item setupPlayer selects at start.
		speedWheel.setCurrentItem(1);

		currentPath = IshowPlayerActivity.playList.get(currentIndex)
				.getCoursePath();
		prefsEditor.putString("save_player_path", currentPath);
		prefsEditor.putInt("save_player_index", currentIndex);
		prefsEditor.putString("save_player_title", IshowPlayerActivity.playList.get(currentIndex).getCourseTitle());
		prefsEditor.commit();
		String originName;
		videoCacheDir = AppUtils.getStorageDir(context);
		// Example: a path ending in "/course/lesson1.mp3" gives the cache name "lesson1"; if the
		// last "." comes before the last "/", the end index is below the start and substring
		// throws.
		originName = currentPath.substring(currentPath.lastIndexOf("/") + 1,
				currentPath.lastIndexOf("."));
		File tempFile = new File(videoCacheDir + "/" + originName);
		if (tempFile.exists()) {
			localPath = videoCacheDir + "/" + originName;
			sourcePath = resolvePath(localPath);
			loadAndPlayFile(localPath);
		}
	}

	/**
	 * Builds the recording popup as a square half the screen width wide; it is not shown here, and
	 * its ampImage is the view that setAmplitudeIcon changes.
	 */
	private void initRecordPopup() {
		// 录音部分
		waitDialog = new ProgressDialog(context);
		waitDialog.setMessage("正在加载...");
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.ishow_recorder, null);
		ampImage = (ImageView) layout.findViewById(R.id.img_volume);
		volumePopup = new PopupWindow(layout, screenWidth / 2, screenWidth / 2);
	}

	/**
	 * Total time is always refreshed while a player exists, but the current time only while it
	 * plays. Example: 125000 ms gives 125 s, 2 minutes and 5 seconds, shown as "02:05"; 100
	 * minutes or more print as three digits.
	 */
	private void updateTimeLabels() {
		if (mediaPlayer != null) {
			int duration = mediaPlayer.getDuration() / 1000;
			int durationMin = duration / 60;
			int durationSec = duration % 60;
			String minText = durationMin < 10 ? "0" + duration / 60 : ""
					+ (duration / 60);
			String secText = durationSec < 10 ? "0" + duration % 60 : ""
					+ (duration % 60);
			totalTimeView.setText(minText + ":" + secText);

			if (mediaPlayer.isPlaying()) {
				int currentMin = mediaPlayer.getCurrentPosition() / 1000 / 60;
				int currentSec = mediaPlayer.getCurrentPosition() / 1000 % 60;

				// For non-negative values, dividing by 10 and getting 0 means a single digit, so
				// it gets a leading zero.
				String currentMinText = currentMin / 10 == 0 ? "0" + currentMin
						: "" + currentMin;
				String currentSecText = currentSec / 10 == 0 ? "0" + currentSec
						: "" + currentSec;
				tickCount++;
				playTimeView.setText(currentMinText + ":" + currentSecText);
			}

		}
	}

	/**
	 * Decodes three drawables, scales each to a square one fifth of the screen width and copies it
	 * as an immutable ARGB_8888 bitmap before handing the three copies to AppContext. Any
	 * exception is swallowed, which leaves the bitmap fields null.
	 */
	private void loadRecordBitmaps() {
		try {
			Bitmap play = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pl01);
			Bitmap pause = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pl02);
			playBitmap = Bitmap.createScaledBitmap(play, screenWidth / 5,
					screenWidth / 5, false).copy(Config.ARGB_8888, false);
			pauseBitmap = Bitmap.createScaledBitmap(pause, screenWidth / 5,
					screenWidth / 5, false).copy(Config.ARGB_8888, false);
			// recordImage must already be bound; setupPlayer calls bindViews before this method.
			recordImage.setImageBitmap(playBitmap);

			Bitmap defaultHead = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.headicon_default);
			defaultHeadBitmap = Bitmap.createScaledBitmap(defaultHead,
					screenWidth / 5, screenWidth / 5, false)
					.copy(Config.ARGB_8888, false);

			// copy() always returns a new bitmap, so recycling the decoded sources leaves the
			// three fields intact.
			play.recycle();
			pause.recycle();
			defaultHead.recycle();

			ArrayList<Bitmap> list = new ArrayList<Bitmap>();
			list.add(playBitmap);
			list.add(pauseBitmap);
			list.add(defaultHeadBitmap);
			AppContext.getInstance().setBitmaps(list);
		} catch (Exception e) {
		}
	}

	/**
	 * Acts only when the list is null or empty or currentIndex is not the last index; at the last
	 * index the call does nothing. It pauses playback, clears the A-B state, then either fetches a
	 * new list or advances by one.
	 */
	final void playNextTrack() {
		if (IshowPlayerActivity.playList == null
				|| IshowPlayerActivity.playList.isEmpty()
				|| currentIndex != IshowPlayerActivity.playList.size() - 1) {
			// Needs mediaPlayer to be non-null; setupPlayer always creates it.
			mediaPlayer.player.pause();
			playButton.setImageResource(R.drawable.btn_play01b);
			abLoopOn = false;
			abRangeSet = false;
			abStep = 0;
			loopStartSeekBar.setVisibility(View.INVISIBLE);
			loopEndSeekBar.setVisibility(View.INVISIBLE);
			abButton.setImageResource(R.drawable.re_a_b);
			recordImage.setImageBitmap(playBitmap);
			// 如果播放列表为空，则重新获取
			if (IshowPlayerActivity.playList == null
					|| IshowPlayerActivity.playList.isEmpty()) {
				// The request body is {"id": courseId}. Message 3 routes the reply to
				// handleLoadResult.
				JSONObject json = new JSONObject();
				try {
					json.put("id", courseId);
					requestBody = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Stays up until handleLoadResult runs for message 3.
				waitDialog.show();
				new Thread(requestRunnable).start();

			} else {
				// 如果列表长度为1
				if (IshowPlayerActivity.playList.size() == 1) {
					AppUtils.showToast(context, "没有新数据");
				} else {
					currentIndex++;
					playCurrentTrack();
				}
			}
		}
	}

	/**
	 * Has no lower bound check; it relies on previousButton being disabled at index 0 by
	 * loadAndPlayFile and setupPlayer, since at index 0 the decrement gives -1 and playList.get
	 * throws.
	 */
	final void playPreviousTrack() {
		mediaPlayer.player.pause();
		playButton.setImageResource(R.drawable.btn_play01b);
		abLoopOn = false;
		abRangeSet = false;
		abStep = 0;
		loopStartSeekBar.setVisibility(View.INVISIBLE);
		loopEndSeekBar.setVisibility(View.INVISIBLE);
		abButton.setImageResource(R.drawable.re_a_b);
		recordImage.setImageBitmap(playBitmap);
		currentIndex--;
		playCurrentTrack();
	}

	/**
	 * Every listener gets this fragment. playButton has click, long-click and touch listeners, and
	 * Android gives the touch listener each event before click or long-click handling.
	 */
	private void setListeners() {
		nextButton.setOnClickListener(new PrimaryClickListener(this));
		previousButton.setOnClickListener(new SecondaryClickListener(this));

		playButton.setOnClickListener(new PlayPauseListener(this));
		playButton.setOnLongClickListener(new RecordLongClickListener(this));
		playButton.setOnTouchListener(new RecordTouchListener(this));

		progressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
		loopStartSeekBar.setOnSeekBarChangeListener(new RangeSeekListener(
				this));
		loopEndSeekBar.setOnSeekBarChangeListener(new SegmentSeekListener(this));
		recordImage.setOnClickListener(new PlayClickListener(this));
		abButton.setOnClickListener(new LoopButtonListener(this));
	}

	/**
	 * Creates the loop thread and registers it with AppContext without starting it.
	 */
	final void newAbLoopThread() {
		abLoopThread = new PlaybackThread(this);
		AppContext.getInstance().setPlaybackThread(abLoopThread);
	}

	Thread abLoopThread;

	/**
	 * Uses ISHOW_VIDEO on external storage when it is mounted and under the app cache directory
	 * otherwise; the result of mkdirs is only logged, and no failure is raised.
	 */
	final void createVideoDirectory() {
		sdCardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardMounted) {
			String baseDirectory = Environment.getExternalStorageDirectory()
					.getPath();
			videoDir = new File(baseDirectory + "/ISHOW_VIDEO" + "/");
			if (!videoDir.exists()) { // 判断文件夹是否已经存在
				if (videoDir.mkdirs()) {
					Log.v("录音", "创建录音文件！"
							+ videoDir.mkdirs());// 没有则创建
				} else {
					Log.v("录音", "创建录音文件！"
							+ videoDir.mkdirs());// 没有则创建
				}
			}
		} else {
			// 没有SD卡时使用缓存目录
			String baseDirectory = "" + context.getCacheDir().getAbsolutePath();
			videoDir = new File(baseDirectory + "/ISHOW_VIDEO");
			if (!videoDir.exists()) { // 判断文件夹是否已经存在

				if (videoDir.mkdirs()) {
					Log.v("录音", "创建录音文件！"
							+ videoDir.mkdirs());// 没有则创建
				} else {
					Log.v("录音", "创建录音文件！"
							+ videoDir.mkdirs());// 没有则创建
				}
			}
		}
	}

	/**
	 * The amplitude is cut to an int and mapped in pairs onto seven icons: 0–1 amp1 up to 10–11
	 * amp6, while 12 and above, and any negative value, fall to the default amp7. Example: 5.9
	 * becomes 5 and shows amp3.
	 */
	void setAmplitudeIcon(double amp) {
		switch ((int) amp) {
		case 0:
		case 1:
			ampImage.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			ampImage.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			ampImage.setImageResource(R.drawable.amp3);
			break;

		case 6:
		case 7:
			ampImage.setImageResource(R.drawable.amp4);
			break;

		case 8:
		case 9:
			ampImage.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			ampImage.setImageResource(R.drawable.amp6);
			break;
		default:
			ampImage.setImageResource(R.drawable.amp7);
			break;
		}
	}
	
	/**
	 * Picks the file for the chosen speed beside sourcePath, plays it at the same relative
	 * position if it exists, and otherwise shows loadingDialog and starts a StretchThread to make
	 * it.
	 */
	void speedVariant(float speed) {
		// 1.在目标目录下查找对应速度的文件
		// 2.找到则直接播放
		// 3.如果没有找到文件，则对源文件进行处理后再播放
		String dirPath = sourcePath
				.substring(0, sourcePath.lastIndexOf("/") + 1);
		String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1,
				sourcePath.length());
		// Drops everything up to the first "_", so a variant name maps back to the base:
		// "output15_lesson" becomes "lesson".
		if (fileName.contains("_")) {
			fileName = fileName.substring(fileName.indexOf("_") + 1);
		}
		File originFile = new File(sourcePath);
		if (originFile.exists()) {
			Log.e("===", "path exsit ");
		}
		// 要查找的文件：源文件，或1.5倍速、0.5倍速、0.3倍速处理后的文件
		String tempFilePath = null;
		// 如果是源文件，则直接播放
		if (speed == 1) {
			tempFilePath = dirPath + fileName;
		} else if (speed == 1.5f) {
			tempFilePath = dirPath + "output15_" + fileName;
		} else if (speed == 0.5f) {
			tempFilePath = dirPath + "output05_" + fileName;
		} else if (speed == 0.3f) {
			tempFilePath = dirPath + "output03_" + fileName;
		}
		File tempPlayFile = new File(tempFilePath);
		// Set before the existence check, so it names the variant even while that file is still
		// being generated.
		currentPath = tempFilePath;
		if (tempPlayFile.exists()) {
			try {
				mediaPlayer.setFileDescriptor(new FileInputStream(tempPlayFile)
						.getFD());
			} catch (Exception e) {
			}
			if (recordPlayer != null && recordPlayer.isPlaying()) {
				recordPlayer.pause();
				recordImage.setImageBitmap(playBitmap);
			}
			mediaPlayer.restart();
			playButton.setImageResource(R.drawable.btn_play01a);
			int tempDuration = mediaPlayer.player.getDuration();
			if (abLoopOn) {
				// Proportional rescale: 30000 ms in a 60000 ms file becomes 20000 ms in a 40000 ms
				// variant.
				rangeStart = (int) (rangeStart * 1.0 / duration * tempDuration);
				rangeEnd = (int) (rangeEnd * 1.0 / duration * tempDuration);
				mediaPlayer.player
						.seekTo((int) (progressValue * 1.0 / duration * tempDuration));
			} else {
				mediaPlayer.player.seekTo((int) (progressValue * 1.0 / duration * tempDuration));
			}
			// Must come after the rescaling above, which still needs the old length.
			duration = tempDuration;
		} else {
			// Message 4 later calls this method again with the same speed, and that time the file
			// exists.
			loadingDialog.show();
			new StretchThread(this,sourcePath, tempFilePath, speed)
					.start();
		}
		// 显示总时长
		int duration = PlayerFragment2.duration / 1000;
		String minText = duration / 60 < 10 ? "0" + duration / 60 : ""
				+ (duration / 60);
		String secText = duration % 60 < 10 ? "0" + duration % 60 : ""
				+ (duration % 60);
		totalTimeView.setText(minText + ":" + secText);

	}

	/**
	 * The list is cleared before parsing, so a JSON error leaves it partly rebuilt. The first
	 * entry comes from the top-level id, path and title fields, and the rest come from "marr". A
	 * null playList skips the clear, but the add below then throws and is caught.
	 */
	void handleLoadResult(Message msg) {
		// 用返回的数据重建播放列表
		waitDialog.dismiss();
		if (IshowPlayerActivity.playList != null) {
			IshowPlayerActivity.playList.clear();
		}
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			CourseChild course = new CourseChild();
			course.setCourseId(json.getInt("id"));
			course.setCoursePath(json.getString("path"));
			course.setCourseTitle(json.getString("title"));
			course.setSelected(true);
			// The top-level entry goes in first and is the only one marked as selected.
			IshowPlayerActivity.playList.add(course);
			JSONArray array = json.getJSONArray("marr");
			for (int i = 0; i < array.length(); i++) {
				JSONObject subJson = array.getJSONObject(i);
				CourseChild courseChild = new CourseChild();
				courseChild.setCourseId(subJson.getInt("id"));
				courseChild.setCoursePath(subJson.getString("path"));
				courseChild.setCourseTitle(subJson.getString("title"));
				IshowPlayerActivity.playList.add(courseChild);
			}
			// A size of 1 means "marr" was empty; the list is kept but no track starts.
			if (IshowPlayerActivity.playList.size() == 1) {
				AppUtils.showToast(context, "没有新数据");
				return;
			}
			if (PlayerFragment.adapter != null) {
				PlayerFragment.adapter.notifyDataSetChanged();
			}

			// Advances from the old index rather than from 0, so the next track is taken from the
			// rebuilt list at that position.
			currentIndex++;
			playCurrentTrack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setListeners and loadRecordBitmaps, which use these views.
	 */
	private void bindViews(View view) {
		playButton = (ImageButton) view.findViewById(R.id.btn_player2_play);
		previousButton = (ImageButton) view
				.findViewById(R.id.btn_player2_previous);
		nextButton = (ImageButton) view.findViewById(R.id.btn_player2_next);
		headIcon = (ImageView) view.findViewById(R.id.iv_player2_headicon);
		recordImage = (ImageView) view.findViewById(R.id.iv_player2_record);
		progressBar = (SeekBar) view.findViewById(R.id.seekbar);
		loopStartSeekBar = (SeekBar) view.findViewById(R.id.seekbar_a);
		loopEndSeekBar = (SeekBar) view.findViewById(R.id.seekbar_b);
		abButton = (ImageButton) view.findViewById(R.id.btn_player_ab);
		usernameView = (TextView) view.findViewById(R.id.tv_player2_username);
		signView = (TextView) view.findViewById(R.id.tv_player2_sign);
		playTimeView = (TextView) view.findViewById(R.id.text_time_play);
		totalTimeView = (TextView) view.findViewById(R.id.text_time_total);
	}

	/**
	 * Shows the title, marks the selection, opens the file and stores its duration, then sets the
	 * navigation buttons on this fragment and on PlayerFragment: index 0 disables previous, the
	 * last index disables next. Example: a one-item list at index 0 disables only previous,
	 * because the else-if skips the last-index check.
	 */
	private void loadAndPlayFile(String path) {
		// Reads playList before the null check below, so a null list throws here.
		IshowPlayerActivity.titleView.setText(IshowPlayerActivity.playList.get(currentIndex).getCourseTitle());
		if (IshowPlayerActivity.playList != null && !IshowPlayerActivity.playList.isEmpty()) {
			for (int i = 0; i < IshowPlayerActivity.playList.size(); i++) {
				CourseChild child = IshowPlayerActivity.playList.get(i);
				if (i == currentIndex) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			}
		}
		if (PlayerFragment.adapter != null) {
			PlayerFragment.adapter.notifyDataSetChanged();
		}

		try {
			// On failure the error is printed and the state and button updates below still run.
			FileDescriptor fd = new FileInputStream(path).getFD();
			mediaPlayer.setFileDescriptor(fd);
			mediaPlayer.restart();
			duration = mediaPlayer.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppConfig.playbackStopped = false;
		playButton.setImageResource(R.drawable.btn_play01a);
		previousButton.setEnabled(true);
		nextButton.setEnabled(true);
		if (PlayerFragment.previousButton != null) {
			PlayerFragment.previousButton.setEnabled(true);
		}
		if (PlayerFragment.nextButton != null) {
			PlayerFragment.nextButton.setEnabled(true);
		}
		if (currentIndex == 0) {
			previousButton.setEnabled(false);
			if (PlayerFragment.previousButton != null) {
				PlayerFragment.previousButton.setEnabled(false);
			}
		} else if (currentIndex == IshowPlayerActivity.playList.size() - 1) {
			nextButton.setEnabled(false);
			if (PlayerFragment.nextButton != null) {
				PlayerFragment.nextButton.setEnabled(false);
			}
		}

	}

	/**
	 * Returns its argument unchanged.
	 */
	private String resolvePath(String path) {
		return path;
	}

	/**
	 * msg.obj must be a Bitmap; it is scaled to the same one-fifth-width square as the default
	 * icons.
	 */
	void showHeadBitmap(Message msg) {
		Bitmap mainBitmap = (Bitmap) msg.obj;
		headIcon.setImageBitmap(Bitmap.createScaledBitmap(mainBitmap,
				screenWidth / 5, screenWidth / 5, false));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootview = inflater.inflate(R.layout.ishow_fragment_player2, null);
		setupPlayer(rootview);
		// context is assigned inside setupPlayer, so the dialog can only be built after that call.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("第一次加载时间会比较长\n请耐心等待哦...");
		return rootview;
	}

	/**
	 * Order matters: context and screenWidth come first, views are bound before listeners and
	 * bitmaps, and the old player is released before the new one is created and registered.
	 */
	private void setupPlayer(View rootview) {
		context = AppContext.getInstance().getContext();
		activity = AppContext.getInstance().getActivity();
		courseId = AppContext.getInstance().getCourseId();
		currentPath = AppContext.getInstance().getPlayPath();
		screenWidth = AppContext.getInstance().getScreenWidth();
		currentIndex = AppContext.getInstance().getCourseIndex();
		bindViews(rootview);
		initRecordPopup();
		setListeners();

		speedWheel = (AbstractWheel) rootview.findViewById(R.id.speed_number);
		speedWheel.setVisibleItems(3);
		speedWheel.setViewAdapter(new SpeedWheelAdapter(context));
		speedWheel.setCurrentItem(1);
		speedWheel.addChangingListener(new SpeedWheelListener(this));

		loadRecordBitmaps();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 解析用户信息
		String userInfo = prefs.getString("user_userinfo", "");
		// An empty or malformed "user_userinfo" throws here, and so does any missing key; the
		// exception is printed and the remaining header fields keep their layout values.
		try {
			JSONObject jsonObject = new JSONObject(userInfo);
			avatarUrl = jsonObject.getString("img");
			if (AppConfig.guestMode) {
				headIcon.setImageBitmap(defaultHeadBitmap);
				usernameView.setText("");
				signView.setVisibility(View.GONE);
			} else {
				if (!"".equals(avatarUrl)) {
					// PlayerHandler shows a received bitmap on message 2 and the default icon on
					// message -2.
					new Thread(avatarLoader).start();
				} else {
					headIcon.setImageBitmap(defaultHeadBitmap);
				}
				String name = jsonObject.getString("name");
				usernameView.setText(name);
				String sign = jsonObject.getString("sign");
				// A literal "null" string counts as no sign.
				if (!"".equals(sign) && !"null".equals(sign)) {
					signView.setVisibility(View.VISIBLE);
					signView.setText(sign);
				} else {
					signView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		prefsEditor = prefs.edit();
		prefsEditor.putString("save_player_path", currentPath);
		prefsEditor.putString("save_player_id", courseId);
		prefsEditor.putInt("save_player_index", currentIndex);
		prefsEditor.commit();

		// 确定本地缓存文件的路径
		videoCacheDir = AppUtils.getStorageDir(context);
		// MP3 names lose their extension, others keep it: "x/lesson.mp3" maps to cacheDir/lesson
		// and "x/clip.mp4" to cacheDir/clip.mp4.
		if (currentPath.contains(".mp3") || currentPath.contains(".MP3")) {
			localPath = videoCacheDir
					+ "/"
					+ currentPath.substring(currentPath.lastIndexOf("/") + 1,
							currentPath.lastIndexOf("."));
		} else {
			localPath = videoCacheDir + "/"
					+ currentPath.substring(currentPath.lastIndexOf("/") + 1);
		}

		AudioPlayer tempPlayer = PlaybackRegistry.getInstance().getPlayer();
		String fileName = currentPath;
		// Checks the whole path, folders included, and replaces the name chosen above:
		// "course/output15_lesson.mp3" maps to cacheDir/lesson.mp3, and "a/b_c/d.mp3" to
		// cacheDir/c/d.mp3.
		if(fileName.contains("_")){
			String tempName = fileName.substring(fileName.indexOf("_") + 1);
			localPath = videoCacheDir + "/" + tempName;
		}
		// The earlier player's position is saved before release and applied only when openedFromPlayNow
		// is set.
		if (tempPlayer != null) {
			previousPosition = tempPlayer.getCurrentPosition();
			tempPlayer.pause();
			tempPlayer.stop();
			tempPlayer.release();
		}

		// Created even when the cache file is missing; in that case the static duration keeps its
		// earlier value.
		mediaPlayer = new AudioPlayer(localPath, progressBar);

		File file = new File(localPath);
		if (file.exists()) {
			try {
				FileDescriptor fd = new FileInputStream(file).getFD();
				mediaPlayer.setFileDescriptor(fd);
				mediaPlayer.restart();

				if (AppConfig.openedFromPlayNow) {
					mediaPlayer.seekTo(previousPosition);
				}

				duration = mediaPlayer.player.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only index 0 changes the buttons here; at other indices they keep their layout state.
		if (currentIndex == 0) {
			previousButton.setEnabled(false);
			nextButton.setEnabled(true);
		}

		sourcePath = resolvePath(localPath);
		PlaybackRegistry.getInstance().setPlayer(mediaPlayer);
		// 显示总时长
		int duration = PlayerFragment2.duration / 1000;
		String minText = duration / 60 < 10 ? "0" + duration / 60 : ""
				+ (duration / 60);
		String secText = duration % 60 < 10 ? "0" + duration % 60 : ""
				+ (duration % 60);
		totalTimeView.setText(minText + ":" + secText);

		// The null check keeps it to one thread per fragment instance.
		if (progressThread == null) {
			progressThread = new Thread(progressUpdater);
			progressThread.start();
		}
	}

	// 上一个播放器的播放位置
	public int previousPosition = 0;

	/**
	 * Maps the speed to a semiTones value (1.5 gives 30, 0.5 gives -30, 0.3 gives -45, anything
	 * else 1.0) and calls a.a only if the destination is missing. That call reads the static
	 * sourcePath with ".wav" appended, not the parameter of the same name. The result goes back to
	 * the handler as message 4 when the destination exists and as message 5 when it does not, so
	 * it can run on any thread.
	 */
	public void generateSpeedFile(String sourcePath, String destPath,float speed) {
		float semiTones = 1.0f;
		if(speed == 1.5f){
			semiTones = 30.0f;
		} else if (speed == 0.5f) {
			semiTones = -30.0f;
		} else if (speed == 0.3f) {
			semiTones = -45.0f;
		}
		File file = new File(destPath);
		if(!file.exists()){
			org.tecunhuman.a_2.a.a(PlayerFragment2.sourcePath + ".wav", destPath, semiTones, 0.0f, 0.0f);
		}
		if(file.exists()){
			Message msg = handler.obtainMessage(4);
			// Boxed as Float; PlayerHandler casts it back and passes it to speedVariant.
			msg.obj = speed;
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage(5);
			msg.obj = speed;
			handler.sendMessage(msg);
		}
	}

	/**
	 * resumePosition starts at 1 ms until onPause() saves a real position.
	 */
	boolean pausedByLifecycle = false;
	Boolean wasPlayingOnStop = false;
	private int resumePosition = 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only hiding acts here; becoming visible again does not resume playback.
		if (!isVisibleToUser) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					pausedByLifecycle = true;
					mediaPlayer.togglePause();
				}
			}

		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Resumes only if onPause() found the player running. wasPlayingOnStop is rewritten only in onPause().
	 */
	@Override
	public void onResume() {
		if (mediaPlayer != null) {
			if (wasPlayingOnStop) {
				// The seek happens before restart, so playback continues from the saved point.
				mediaPlayer.seekTo(resumePosition);
				mediaPlayer.restart();
				pausedByLifecycle = false;
				playButton.setImageResource(R.drawable.btn_play01a);
			}

		}
		super.onResume();
	}

	/**
	 * Saves the position before pausing so onResume() and onDestroy() can seek back.
	 */
	@Override
	public void onPause() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				pausedByLifecycle = false;
				resumePosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.togglePause();

				wasPlayingOnStop = true;

				playButton.setImageResource(R.drawable.btn_play01b);
			} else {
				wasPlayingOnStop = false;
			}
		}

		super.onPause();
	}

	/**
	 * Stops pending progress ticks. If onPause() found the player running and hiding did not pause
	 * it, it seeks to resumePosition and restarts.
	 */
	@Override
	public void onDestroy() {
		// Removing queued callbacks stops the progress chain, since each tick posts the next one.
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer != null) {
			if (!pausedByLifecycle && wasPlayingOnStop) {
				mediaPlayer.seekTo(resumePosition);
				mediaPlayer.restart();
			}
		}
		super.onDestroy();
	}
}
