/*
 * Shows a user's profile details: name, sign, school, campus, class, rank and three study-time
 * totals. onCreate measures the screen width and sets the layout. initPage then prepares
 * preferences, the dialog, views, listeners, a {"userid":…} JSON string and a scaled default head,
 * shows the loading dialog and starts userInfoTask on a new thread. bindUserInfo takes a Message
 * whose obj is the user JSON text, fills the views and, when "img" holds a usable URL, starts
 * imageLoadTask on another thread. bindHeadIconBitmap takes a Message carrying the fetched Bitmap.
 * Both bind methods touch views, so they must run on the main thread.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.view.RoundedCornerImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心详细信息界面
 */
public class IshowPersonalBigActivity extends BaseActivity {

	/** 缩放后的头像 */
	private Bitmap scaledHeadBitmap;
	/** 返回 */
	private ImageButton backButton;
	/** 可播放图标 */
	private ImageButton playButton;
	/** 进度对话框 */
	private ProgressDialog loadingDialog;
	/** 头像 */
	private RoundedCornerImageView headIconView;
	/** 定义用户名，签名，学校，校区，班级，排名 用textview表示 */
	private TextView usernameView, signView, schoolView, campusView,
			classView, rankView;
	/** 时间 */
	private TextView timeAllHourView, timeAllMinuteView, timeAllSecondView,
			timeDayHourView, timeDayMinuteView, timeDaySecondView,
			timeWeekHourView, timeWeekMinuteView, timeWeekSecondView;

	Handler handler = new PersonalBigHandler(this);

	/**
	 * 获得用户信息的线程
	 */
	private Runnable userInfoTask = new PersonalBigRankTask(this);

	/**
	 * Set by bindUserInfo just before imageLoadTask is started. It is package-private, like
	 * userIdJson, so classes in this package can read it.
	 */
	String headImageUrl;
	/** 头像线程 */
	private Runnable imageLoadTask = new PersonalBigHeadIconTask(this);

	/** 默认的头像 */
	private Bitmap defaultHeadBitmap;

	private SharedPreferences preferences;
	/** 屏幕宽度 */
	private int screenWidth;

	/**
	 * Filled by buildUserIdJson in initPage before userInfoTask starts, and left null if building
	 * the JSON throws.
	 */
	String userIdJson;

	/**
	 * 显示默认头像
	 */
	final void showDefaultHead() {
		loadingDialog.dismiss();
		headIconView.setImageBitmap(defaultHeadBitmap);
	}

	/**
	 * 显示适当大小的头像
	 * 
	 * @param msg
	 *            头像返回消息
	 */
	void bindHeadIconBitmap(Message msg) {
		loadingDialog.dismiss();
		// msg.obj must be a Bitmap, or the cast throws. Example: on a 1080-pixel-wide screen the
		// head is scaled to 270×270, the same size as the default head.
		scaledHeadBitmap = Bitmap.createScaledBitmap(
				(Bitmap) msg.obj, screenWidth / 4,
				screenWidth / 4, false);
		headIconView.setImageBitmap(scaledHeadBitmap);
	}

	private void loadDefaultHead() {
		// Relies on screenWidth, which is set in onCreate before initPage calls this method.
		defaultHeadBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.headicon_default),
				screenWidth / 4, screenWidth / 4,
				false);
	}

	/**
	 * 加载个人信息
	 * 
	 * @param msg
	 *            信息处理器发来的装载着用户信息的msg
	 */
	final void bindUserInfo(Message msg) {
		int timeAllInt, timeDayInt, timeWeekInt;
		String username, school, campus, classes, sign, rank, rankText, timeAllHour, timeAllMinute, timeAllSecond, timeDayHour, timeDayMinute, timeDaySecond, timeWeekHour, timeWeekMinute, timeWeekSecond;

		// The dialog is dismissed before parsing, so it closes even when the JSON is malformed.
		loadingDialog.dismiss();
		try {
			JSONObject userInfoObject = new JSONObject(
					msg.obj.toString());
			// getString throws if "img" is absent, and that skips every later field. The text
			// "null" is treated like an empty URL.
			headImageUrl = userInfoObject.getString("img");
			if (headImageUrl == null || "".equals(headImageUrl)
					|| "null".equals(headImageUrl)) {
				headIconView.setImageBitmap(defaultHeadBitmap);
			} else {
				// The image task runs on its own thread and uses headImageUrl, which is assigned
				// just above.
				new Thread(imageLoadTask).start();
			}

			/* 读取用户名、校区、学校、班级 */
			username = userInfoObject.getString("name");
			usernameView.setText(username);
			campus = userInfoObject.getString("campus");
			campusView.setText(campus);
			school = userInfoObject.getString("school");
			schoolView.setText(school);
			classes = userInfoObject.getString("grade");
			classView.setText(classes);

			sign = userInfoObject.getString("sign");
			if ("".equals(sign)) {
				// INVISIBLE hides an empty sign but keeps its space in the layout.
				signView.setVisibility(View.INVISIBLE);
			} else {
				signView.setVisibility(View.VISIBLE);
				signView.setText(sign);
			}

			/** 用户排名数为空不显示 */
			rank = userInfoObject.getString("paiming");
			if ("".equals(rank)) {
				rankText = "";
			} else {
				// Example: rank "3" shows "第3名", while an empty rank clears the text.
				rankText = "第" + rank + "名";
			}
			rankView.setText(rankText);

			// Treated as seconds. Example: 3725 gives hours 3725/60/60=1 → "01", minutes 62%60=2 →
			// "02" and seconds 3725%60=5 → "05". Each part below 10 gets a leading zero. Hours do
			// not wrap, so 100 hours show "100".
			timeAllInt = userInfoObject.getInt("timelong");
			timeAllHour = timeAllInt / 60 / 60 < 10 ? "0"
					+ timeAllInt / 60 / 60 : String
					.valueOf(timeAllInt / 60 / 60);
			timeAllMinute = timeAllInt / 60 % 60 < 10 ? "0"
					+ timeAllInt / 60 % 60 : String
					.valueOf(timeAllInt / 60 % 60);
			timeAllSecond = timeAllInt % 60 < 10 ? "0" + timeAllInt % 60
					: String.valueOf(timeAllInt % 60);

			timeAllHourView.setText(timeAllHour);
			timeAllMinuteView.setText(timeAllMinute);
			timeAllSecondView.setText(timeAllSecond);

			// The text "null" counts as zero. Any other non-numeric value makes getInt throw,
			// which also skips the week fields.
			if ("null".equals(userInfoObject.getString("todaytime"))) {
				timeDayInt = 0;
			} else {
				timeDayInt = userInfoObject.getInt("todaytime");
			}

			timeDayHour = timeDayInt / 60 / 60 < 10 ? "0" + timeDayInt / 60
					/ 60 : String.valueOf(timeDayInt / 60 / 60);
			timeDayMinute = timeDayInt / 60 % 60 < 10 ? "0" + timeDayInt / 60
					% 60 : String.valueOf(timeDayInt / 60 % 60);
			timeDaySecond = timeDayInt % 60 < 10 ? "0" + timeDayInt % 60
					: String.valueOf(timeDayInt % 60);

			timeDayHourView.setText(timeDayHour);
			timeDayMinuteView.setText(timeDayMinute);
			timeDaySecondView.setText(timeDaySecond);

			// Same "null"-means-zero rule as todaytime, with the same split into hours, minutes
			// and seconds.
			if ("null".equals(userInfoObject.getString("weektime"))) {
				timeWeekInt = 0;
			} else {
				timeWeekInt = userInfoObject.getInt("weektime");
			}
			timeWeekHour = timeWeekInt / 60 / 60 < 10 ? "0" + timeWeekInt / 60
					/ 60 : String.valueOf(timeWeekInt / 60 / 60);
			timeWeekMinute = timeWeekInt / 60 % 60 < 10 ? "0" + timeWeekInt
					/ 60 % 60 : String.valueOf(timeWeekInt / 60 % 60);
			timeWeekSecond = timeWeekInt % 60 < 10 ? "0" + timeWeekInt % 60
					: String.valueOf(timeWeekInt % 60);
			timeWeekHourView.setText(timeWeekHour);
			timeWeekMinuteView.setText(timeWeekMinute);
			timeWeekSecondView.setText(timeWeekSecond);

		} catch (JSONException e) {
			// On failure the stack trace is only printed. Views set before the bad field keep
			// their new values, and the rest keep their layout text.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化进度对话框
	 */
	private void initDialog() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载...");
	}

	/**
	 * 初始化各组件
	 */
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.btn_personalcenter_back);
		playButton = (ImageButton) findViewById(R.id.btn_personalcenter_playnow);
		headIconView = (RoundedCornerImageView) findViewById(R.id.iv_personalcenter_headicon);
		usernameView = (TextView) findViewById(R.id.tv_personalcenter_username);
		signView = (TextView) findViewById(R.id.tv_personalcenter_sign);
		campusView = (TextView) findViewById(R.id.tv_personalcenter_campus);
		schoolView = (TextView) findViewById(R.id.tv_personalcenter_school);
		classView = (TextView) findViewById(R.id.tv_personalcenter_class);
		rankView = (TextView) findViewById(R.id.tv_personalcenter_rank);
		timeAllHourView = (TextView) findViewById(R.id.tv_personalcenter_timeall_hour);
		timeAllMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeall_minute);
		timeAllSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeall_second);
		timeDayHourView = (TextView) findViewById(R.id.tv_personalcenter_timeday_hour);
		timeDayMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeday_minute);
		timeDaySecondView = (TextView) findViewById(R.id.tv_personalcenter_timeday_second);
		timeWeekHourView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_hour);
		timeWeekMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_minute);
		timeWeekSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_second);

	}

	private void bindListeners() {
		backButton.setOnClickListener(new PersonalBigCloseListener(this));
		playButton.setOnClickListener(new PersonalBigClickListener(this));
	}

	/**
	 * 返回正在播放界面
	 */
	final void openPlayer() {
		// The player opens only when it is not already showing and a saved player path exists.
		// openedFromPlayNow is set before the start.
		if (!AppConfig.playerLocked
				&& !"".equals(preferences.getString("save_player_path",
						""))) {
			Intent intent = new Intent();
			AppConfig.openedFromPlayNow = true;

			intent.setClass(this, IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	private void buildUserIdJson() {
		// If the extra is missing, put with a null value leaves the key out, so userIdJson becomes
		// "{}".
		String userid = getIntent().getStringExtra("userid");
		try {
			JSONObject user = new JSONObject();
			user.put("userid", userid);
			userIdJson = user.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPage() {
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The dialog must exist before show() below and before any bind method dismisses it.
		initDialog();
		findViews();
		bindListeners();
		buildUserIdJson();

		loadDefaultHead();
		loadingDialog.show();
		// Started last, once the views, listeners, userIdJson and default head are all ready.
		new Thread(userInfoTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The width is measured before the layout is set and before initPage, because head scaling
		// divides it by 4.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		/** 沉浸式变透明 */
		if (AppUtils.needsStatusBarPadding()) {
			View personalcenterView = View.inflate(this, R.layout.ishow_personal_big, null);
			personalcenterView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(personalcenterView);
		} else {
			setContentView(R.layout.ishow_personal_big);
		}
		initPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both bitmaps are recycled and cleared when the activity is destroyed.
		if (scaledHeadBitmap != null) {
			scaledHeadBitmap.recycle();
			scaledHeadBitmap = null;
		}

		if (defaultHeadBitmap != null) {
			defaultHeadBitmap.recycle();
			defaultHeadBitmap = null;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// This is the only place the play button is changed, and it is only ever made visible,
		// based on AppConfig.showPlayNow at each resume.
		if (AppConfig.showPlayNow) {
			AppLogger.log(AppConfig.showPlayNow + "", null);
			playButton.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
