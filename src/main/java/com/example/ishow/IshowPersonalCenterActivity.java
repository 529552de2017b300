/*
 * Shows the signed-in user's profile, weekly rank and listening times (total, today, this week).
 * onCreate records the screen width and sets the layout. initPage then reads the saved user JSON
 * from the default preferences and builds a {"userid": id} query string, prepares the dialog,
 * views, listeners and a scaled default avatar, shows the dialog and runs userInfoLoader on a new
 * thread. showUserInfo, bindHeadIconBitmap and showDefaultHead take results and touch views, which
 * Android allows only on the main thread. showUserInfo can start headImageLoader on a further
 * thread.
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
import com.telrilio.util.AppUtils;
import com.telrilio.view.RoundedCornerImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowPersonalCenterActivity extends BaseActivity {

	/**
	 * Assigned in loadUserInfoFromPrefs. openPlayer reads save_player_path from it, so openPlayer
	 * relies on initPage having run.
	 */
	private SharedPreferences preferences;

	private ImageButton backButton;
	private ImageButton playNowButton;
	private RoundedCornerImageView headIcon;
	private TextView userNameView;
	private TextView signView;
	private TextView campusView;
	private TextView schoolView;
	private TextView classView;
	private TextView rankView;
	private TextView totalHourView;
	private TextView totalMinuteView;
	private TextView totalSecondView;
	private TextView dayHourView;
	private TextView dayMinuteView;
	private TextView daySecondView;
	private TextView weekHourView;
	private TextView weekMinuteView;
	private TextView weekSecondView;

	/**
	 * Parsed from the saved "user_userinfo" JSON. It stays null when that string is empty or
	 * unparsable, and showUserInfo then only cancels the dialog.
	 */
	private JSONObject userInfo;
	/**
	 * JSON text of the form {"userid":"<saved id>"}. It stays null if the saved info cannot be
	 * parsed or has no "id".
	 */
	String userQueryJson;
	/**
	 * Chosen in showUserInfo before headImageLoader is started, first from the saved info and
	 * then, if present, from the response.
	 */
	String headUrl;

	/**
	 * Pixel width taken in onCreate. Both avatar bitmaps are scaled to a square of screenWidth /
	 * 4; a 1080 px screen gives 270 x 270.
	 */
	private int screenWidth;

	private ProgressDialog loadingDialog;

	/**
	 * Owned by this activity and recycled in onDestroy, like defaultHeadBitmap.
	 */
	private Bitmap headBitmap;
	private Bitmap defaultHeadBitmap;

	Handler handler = new PersonalCenterHandler(this);

	/**
	 * Expects msg.obj to be a Bitmap. It is forced to the quarter-width square, so a non-square
	 * image is stretched, and the filter flag false means no smoothing when scaling.
	 */
	void bindHeadIconBitmap(Message msg) {
		loadingDialog.dismiss();
		Bitmap bmp = (Bitmap) msg.obj;
		headBitmap = Bitmap.createScaledBitmap(bmp, screenWidth / 4,
				screenWidth / 4, false);
		headIcon.setImageBitmap(headBitmap);
	}

	/**
	 * Started on a fresh thread by showUserInfo each time a usable image URL is found.
	 */
	private Runnable headImageLoader = new PersonalCenterHeadIconTask(this);

	/**
	 * 显示默认头像
	 */
	final void showDefaultHead() {
		loadingDialog.dismiss();
		headIcon.setImageBitmap(defaultHeadBitmap);
	}

	/**
	 * Started once from initPage on a background thread while the loading dialog is showing.
	 */
	private Runnable userInfoLoader = new PersonalCenterRankTask(this);

	/**
	 * 显示用户信息
	 */
	final void showUserInfo(Message msg) {
		// A null userInfo means the saved profile could not be parsed. Only the dialog is closed,
		// and the views keep their layout defaults.
		if (userInfo == null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} else {
			try {
				headUrl = userInfo.getString("img");
				// An empty value and the literal text "null" both count as no image.
				if (headUrl != null && !"".equals(headUrl)
						&& !"null".equals(headUrl)) {
					Thread t = new Thread(headImageLoader);
					t.start();
				} else {// 如果HeadUrl为空，则显示默认头像
					headIcon.setImageBitmap(defaultHeadBitmap);
				}
				// msg.obj is read as JSON text. When its "userid" is empty, the saved profile
				// fills the name, campus, school, class and sign views, and the rank and time
				// views are left untouched.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				if ("".equals(jsonObject.getString("userid"))) {
					loadingDialog.dismiss();
					userNameView.setText(userInfo.getString("name"));
					campusView.setText(userInfo.getString("campus"));
					schoolView.setText(userInfo.getString("school"));
					classView.setText(userInfo.getString("grade"));
					String personalSign = userInfo.getString("sign");
					// An empty sign hides the view but keeps its space (INVISIBLE, not GONE).
					if (!"".equals(personalSign)) {
						signView.setVisibility(View.VISIBLE);
						signView.setText(personalSign);
					} else {
						signView.setVisibility(View.INVISIBLE);
					}
				} else {
					// Otherwise the response's fields take precedence, including a second avatar
					// check on the response's own "img".
					headUrl = jsonObject.getString("img");
					if (headUrl != null && !"".equals(headUrl)
							&& !"null".equals(headUrl)) {
						Thread t = new Thread(headImageLoader);
						t.start();
					} else {// 如果HeadUrl为空，则显示默认头像
						loadingDialog.dismiss();
						headIcon.setImageBitmap(defaultHeadBitmap);
					}
					userNameView.setText(jsonObject.getString("name"));
					campusView.setText(jsonObject.getString("campus"));
					schoolView.setText(jsonObject.getString("school"));
					classView.setText(jsonObject.getString("grade"));
					String personalSign = jsonObject.getString("sign");
					if (!"".equals(personalSign)) {
						signView.setVisibility(View.VISIBLE);
						signView.setText(personalSign);
					} else {
						signView.setVisibility(View.INVISIBLE);
					}
					// The rank is wrapped in Chinese ordinal text: "5" becomes "第5名". An empty
					// value clears the view.
					String rankOnWeek = jsonObject.getString("paiming");
					String rank;
					if (!"".equals(rankOnWeek)) {
						rank = "第" + rankOnWeek + "名";
					} else {
						rank = "";
					}
					rankView.setText(rank);
					// "timelong" is in seconds and is split into hours, minutes and seconds. 3725
					// gives 1, 2, 5, shown as "01", "02", "05". Hours are not wrapped at 24, so
					// 90000 shows "25".
					int totalTime = jsonObject.getInt("timelong");
					int totalHour = totalTime / 60 / 60;
					int totalMinute = (totalTime / 60) % 60;
					int totalSecond = totalTime % 60;
					// Zero padding applies only below 10, so 100 or more hours print three digits.
					String totalHourText = totalHour < 10 ? "0" + totalHour
							: String.valueOf(totalHour);
					String totalMinuteText = totalMinute < 10 ? "0"
							+ totalMinute : String.valueOf(totalMinute);
					String totalSecondText = totalSecond < 10 ? "0"
							+ totalSecond : String.valueOf(totalSecond);
					totalHourView.setText(totalHourText);
					totalMinuteView.setText(totalMinuteText);
					totalSecondView.setText(totalSecondText);

					// "todaytime" may arrive as an empty string, which getInt would reject with a
					// JSONException, so it is mapped to 0 and shown as 00:00:00.
					int todayTime;
					if ("".equals(jsonObject.getString("todaytime"))) {
						todayTime = 0;
					} else {
						todayTime = jsonObject.getInt("todaytime");
					}
					int todayHour = todayTime / 60 / 60;
					int todayMinute = (todayTime / 60) % 60;
					int todaySecond = todayTime % 60;
					String todayHourText = todayHour < 10 ? "0" + todayHour
							: String.valueOf(todayHour);
					String todayMinuteText = todayMinute < 10 ? "0"
							+ todayMinute : String.valueOf(todayMinute);
					String todaySecondText = todaySecond < 10 ? "0"
							+ todaySecond : String.valueOf(todaySecond);
					dayHourView.setText(todayHourText);
					dayMinuteView.setText(todayMinuteText);
					daySecondView.setText(todaySecondText);

					// Same empty-string rule as todaytime, applied to "weektime".
					int weekTime;
					if ("".equals(jsonObject.getString("weektime"))) {
						weekTime = 0;
					} else {
						weekTime = jsonObject.getInt("weektime");
					}
					int weekHour = weekTime / 60 / 60;
					int weekMinute = (weekTime / 60) % 60;
					int weekSecond = weekTime % 60;
					String weekHourText = weekHour < 10 ? "0" + weekHour
							: String.valueOf(weekHour);
					String weekMinuteText = weekMinute < 10 ? "0" + weekMinute
							: String.valueOf(weekMinute);
					String weekSecondText = weekSecond < 10 ? "0" + weekSecond
							: String.valueOf(weekSecond);
					weekHourView.setText(weekHourText);
					weekMinuteView.setText(weekMinuteText);
					weekSecondView.setText(weekSecondText);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载默认头像
	 */
	private void loadDefaultHeadIcon() {
		// Decodes the bundled default avatar and scales it to the same quarter-width square as a
		// loaded one. This needs screenWidth, which onCreate sets before initPage.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.headicon_default);
		defaultHeadBitmap = Bitmap.createScaledBitmap(bmp, screenWidth / 4,
				screenWidth / 4, false);
	};

	private void initLoadingDialog() {
		// Created here but not shown. initPage shows it just before the loader thread starts, and
		// the result paths dismiss or cancel it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载...");
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.btn_personalcenter_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_personalcenter_playnow);
		headIcon = (RoundedCornerImageView) findViewById(R.id.iv_personalcenter_headicon);
		userNameView = (TextView) findViewById(R.id.tv_personalcenter_username);
		signView = (TextView) findViewById(R.id.tv_personalcenter_sign);
		campusView = (TextView) findViewById(R.id.tv_personalcenter_campus);
		schoolView = (TextView) findViewById(R.id.tv_personalcenter_school);
		classView = (TextView) findViewById(R.id.tv_personalcenter_class);
		rankView = (TextView) findViewById(R.id.tv_personalcenter_rank);
		totalHourView = (TextView) findViewById(R.id.tv_personalcenter_timeall_hour);
		totalMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeall_minute);
		totalSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeall_second);
		dayHourView = (TextView) findViewById(R.id.tv_personalcenter_timeday_hour);
		dayMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeday_minute);
		daySecondView = (TextView) findViewById(R.id.tv_personalcenter_timeday_second);
		weekHourView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_hour);
		weekMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_minute);
		weekSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_second);
	}

	private void bindClickListeners() {
		// The back and play-now buttons get separate listener classes, each given this activity.
		backButton.setOnClickListener(new PersonalCenterCloseListener(this));
		playNowButton.setOnClickListener(new PersonalCenterClickListener(this));
	}

	/**
	 * 打开播放器页面
	 */
	final void openPlayer() {
		// 如果没有保存的播放数据则不跳转
		if (!AppConfig.playerLocked
				&& !"".equals(preferences.getString("save_player_path", ""))) {
			Intent intent = new Intent();
			// The intent carries no course_id extra, so IshowPlayerActivity restores the course
			// from the save_player_* preferences.
			AppConfig.openedFromPlayNow = true;
			intent.setClass(IshowPersonalCenterActivity.this,
					IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	private void loadUserInfoFromPrefs() {
		preferences = PreferenceManager
				.getDefaultSharedPreferences(IshowPersonalCenterActivity.this);
		String userInfoJson = preferences.getString("user_userinfo", "");
		try {
			// Builds {"userid": <id>}. Any exception is only printed. If parsing succeeds but "id"
			// is missing, userInfo is set while userQueryJson stays null.
			JSONObject userObject = new JSONObject();
			userInfo = new JSONObject(userInfoJson);
			userObject.put("userid", userInfo.getString("id"));
			userQueryJson = userObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化页面
	 */
	private void initPage() {
		// Must come first because it assigns preferences and userInfo. Views are found before
		// listeners are bound. The dialog is shown only after every step here has finished.
		loadUserInfoFromPrefs();
		initLoadingDialog();
		findViews();
		bindClickListeners();
		loadDefaultHeadIcon();

		loadingDialog.show();
		Thread t = new Thread(userInfoLoader);
		t.start();
	}

	/**
	 * Protected, so subclasses and classes in this package can close the dialog.
	 */
	protected void dismissLoading() {
		loadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Measured before initPage because loadDefaultHeadIcon divides this width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// When AppUtils reports that padding is needed, the layout is inflated by hand and pushed
		// down by the status bar height.
		if (AppUtils.needsStatusBarPadding()) {
			View view = View.inflate(this,
					R.layout.ishow_personal_center, null);
			view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(view);
		} else {
			setContentView(R.layout.ishow_personal_center);
		}
		initPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory, and nulling stops later use of a recycled bitmap.
		if (headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		}
		if (defaultHeadBitmap != null) {
			defaultHeadBitmap.recycle();
			defaultHeadBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume for session tracking.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The button is only ever made visible here, never hidden. IshowPlayerActivity sets
		// showPlayNow when it is opened with a course.
		if (AppConfig.showPlayNow) {
			playNowButton.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
