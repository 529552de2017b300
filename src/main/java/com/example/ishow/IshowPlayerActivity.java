/*
 * Hosts the course player: three fragments in a ViewPager with a circle indicator, opening on the
 * middle page. Course data comes from intent extras when course_id is present, otherwise from the
 * save_player_* preferences. It is stored in the AppContext singleton before PlayerService is
 * started. Static fields here and in PlayerFragment2 are shared state, reset in initPlayer and
 * again in onDestroy. onDestroy also interrupts the playback thread, releases the MediaPlayer and,
 * unless AppConfig.playerLocked is set, runs exitTask on a new thread.
 */
package com.example.ishow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.PlayerFragment;
import com.telrilio.fragment.PlayerFragment2;
import com.telrilio.fragment.adapter.PagerFragmentAdapter;
import com.telrilio.global.AppContext;
import com.telrilio.model.CourseChild;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.util.StatusBarHelper;
import com.telrilio.service.PlayerService;
import com.telrilio.viewpagerindicator.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowPlayerActivity extends TabPagerBaseActivity {

	/**
	 * List order is the page index: 0 PlayerFragment, 1 PlayerFragment2, 2 VideoPlayerFragment.
	 */
	private List fragments;
	private ImageButton backButton;
	/**
	 * These static view fields point at the current activity's views and are reassigned by
	 * findViews on each creation.
	 */
	public static TextView titleView;
	/**
	 * Replaced by an empty list on each initPlayer and cleared in onDestroy when it holds entries.
	 */
	public static ArrayList<CourseChild> playList;
	/**
	 * Set from the course_video extra, or set to null when the course is restored from
	 * preferences.
	 */
	public static String courseVideo = "";
	public static RelativeLayout titleLayout;
	/**
	 * Read from the saved user info at the end of initPlayer. It stays null if that JSON cannot be
	 * parsed.
	 */
	String userId;

	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only this bit changes. OR sets it and AND with its complement clears it, so other window
		// flags are kept.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		backButton = (ImageButton) findViewById(R.id.btn_player_back);
		titleView = (TextView) findViewById(R.id.tv_player_title);
		titleLayout = (RelativeLayout) findViewById(R.id.playerTitle);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new PlayerCloseListener(this));
		tabIndicator
				.setOnPageChangeListener(new PlayerPageChangeListener(this));
	}

	private void startPlayerService() {
		Intent intent = new Intent();
		intent.setClass(IshowPlayerActivity.this, PlayerService.class);
		startService(intent);
	}

	private void initPlayer() {
		playList = new ArrayList();
		// PlayerFragment2's static fields outlive any one activity, so they are zeroed here.
		// Otherwise the previous course's position and A-B loop state would carry over.
		PlayerFragment2.duration = 0;
		PlayerFragment2.currentIndex = 0;
		PlayerFragment2.tickCount = 0;
		PlayerFragment2.abLoopOn = false;
		PlayerFragment2.abStep = 0;
		PlayerFragment2.abRangeSet = false;

		AppContext.getInstance().setContext(IshowPlayerActivity.this);
		AppContext.getInstance().setActivity(this);

		String courseId;
		int courseIndex;
		String path;
		String courseText;
		String courseTitle;
		Intent intent = getIntent();
		// The presence of course_id picks the source. course_index defaults to 0 when absent.
		if (intent.hasExtra("course_id")) {
			courseId = intent.getStringExtra("course_id");
			courseIndex = intent.getIntExtra("course_index", 0);
			path = intent.getStringExtra("playpath");
			courseText = intent.getStringExtra("course_text");
			courseTitle = intent.getStringExtra("course_name");
			courseVideo = intent.getStringExtra("course_video");
			AppLogger.log("视频播放" + courseVideo, null);
			// Makes the play-now button visible on the home screen and sets showPlayNow, which the
			// other screens check in onResume.
			HomeFragment.playNowButton.setVisibility(View.VISIBLE);
			AppConfig.showPlayNow = true;
			AppConfig.openedFromPlayNow = false;
			AppLogger.log(path, null);
		} else {
			// Fallback restore. Keys never saved come back as "" (or 0 for the index).
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			courseId = preferences.getString("save_player_id", "");
			courseIndex = preferences.getInt("save_player_index", 0);
			path = preferences.getString("save_player_path", "");
			courseText = preferences.getString("save_player_text", "");
			courseTitle = preferences.getString("save_player_title", "");
			AppConfig.openedFromPlayNow = true;
			courseVideo = null;
		}

		// Stored before the fragments and PlayerService are created.
		AppContext.getInstance().setCourseId(courseId);
		AppContext.getInstance().setCourseIndex(courseIndex);
		AppContext.getInstance().setPlayPath(path);
		AppContext.getInstance().setCourseText(courseText);

		fragments = new ArrayList();
		fragments.add(new PlayerFragment());
		fragments.add(new PlayerFragment2());
		fragments.add(new VideoPlayerFragment());

		// viewPager and tabIndicator are inherited and only assigned in findViews, so this call
		// must precede the adapter setup.
		findViews();
		startPlayerService();
		fragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		// The pager and the indicator are both set to index 1, so PlayerFragment2 shows first and
		// the dot matches it.
		viewPager.setCurrentItem(1);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setCurrentItem(1);
		bindListeners();
		titleView.setText(courseTitle);
		// Title and text are saved so that a later play-now restore shows the same course. commit
		// writes synchronously.
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putString("save_player_title", courseTitle);
		editor.putString("save_player_text", courseText);
		editor.commit();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String userInfoJson = preferences.getString("user_userinfo", "");
		try {
			JSONObject jsonObject = new JSONObject(userInfoJson);
			userId = jsonObject.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private Runnable exitTask = new PlayerTrainingSaveTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppContext.getInstance().setScreenWidth(dm.widthPixels);
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT). The helper then tints the status
		// and navigation bars with one fixed colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setTranslucentStatus(true);

			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			statusBarHelper.setStatusBarTintEnabled(true);
			statusBarHelper.setNavigationBarTintEnabled(true);
			statusBarHelper.setTintColor(Color.parseColor("#566a82"));
		}

		if (AppUtils.needsStatusBarPadding()) {
			View view = View.inflate(this, R.layout.ishow_player, null);
			view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(view);
		} else {
			setContentView(R.layout.ishow_player);
		}
		initPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears and drops the shared list only when it holds entries.
		if (playList != null) {
			if (!playList.isEmpty()) {
				playList.clear();
				playList = null;
			}
		}
		// Resets the A-B loop statics so the next player session starts with no loop.
		PlayerFragment2.abStep = 0;
		PlayerFragment2.abLoopOn = false;
		PlayerFragment2.abRangeSet = false;
		Thread thread = AppContext.getInstance().getPlaybackThread();
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
		// Obtained from AppContext and released here, after the playback thread has been
		// interrupted.
		MediaPlayer mp = AppContext.getInstance().getMediaPlayer();
		if (mp != null) {
			mp.release();
		}
		// exitTask is skipped while the player is locked.
		if (!AppConfig.playerLocked) {
			new Thread(exitTask).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
