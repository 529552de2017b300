/*
 * Drives the home screen. On view creation it measures the screen, binds nine course buttons and a
 * play-now button to one click listener, then starts two background threads: one loads the banner
 * and one uploads stored scores. Results come back through HomeHandler, which calls
 * onBannerLoaded, openCourseList, showLoadFailed or showErrorDialog on the handler's thread. Each
 * course load method writes a request into courseRequestJson and sets courseType before starting
 * the shared course loader, and openCourseList later reads courseType to pick the screen. The
 * static course lists act as a cache, which clearCache empties when the fragment is destroyed.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.ishow.audio.AudioPlayer;
import com.telrilio.config.AppConfig;
import com.telrilio.courselist.BannerAdapter;
import com.telrilio.image.ImageLoader;
import com.telrilio.global.AppContext;
import com.telrilio.global.PlaybackRegistry;
import com.telrilio.mark.MarkManager;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.view.CircleFlowIndicator;
import com.telrilio.view.TipsDialog;
import com.telrilio.view.TipsDialog2;
import com.telrilio.view.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

	private View rootView;
	private FrameLayout bannerContainer;
	private ViewFlow bannerFlow;
	/**
	 * Built by onBannerLoaded. Each entry is a HashMap holding a "link" string and, once the image
	 * is available, a "bitmap", which clearCache recycles.
	 */
	private ArrayList bannerItems;
	private LinearLayout highButton, middleButton, primaryButton,
			trainingButton, morningButton, otherButton, high20Button,
			videoButton, video20Button;
	/**
	 * Static, so it refers to the button from whichever view was bound most recently.
	 */
	public static ImageButton playNowButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	public Context context;
	ProgressDialog progressDialog;

	/**
	 * Request JSON for the pending course fetch. Each load method overwrites it just before
	 * starting courseRunnable, so only the latest request is kept.
	 */
	String courseRequestJson;
	/**
	 * Read from preferences in initData and null when no username is stored. Putting a null value
	 * into a JSONObject removes the key, so requests then carry no mobile field.
	 */
	String mobile = "";
	/**
	 * Selects the screen openCourseList opens. The values 1 to 9 match its cases and are set by
	 * the load methods.
	 */
	int courseType = 0;
	/**
	 * Display width in pixels, measured in onCreateView, used both as the banner image width and
	 * to derive the banner height.
	 */
	private int screenWidth;

	/**
	 * Static per-category caches shared across fragment instances. A non-empty list lets the
	 * matching load method open its screen without fetching, and clearCache empties and nulls them
	 * all.
	 */
	public static ArrayList highCourses, middleCourses, primaryCourses,
			trainingCourses, morningCourses, otherCourses, high20Courses,
			videoCourses, video20Courses;
	public static ArrayList courses = new ArrayList();

	/**
	 * Created when the fragment is constructed, so it delivers messages on that thread. Every
	 * background task in this package reports here through a what code.
	 */
	Handler handler = new HomeHandler(this);

	/**
	 * Each runnable runs on a fresh Thread. The banner and score runnables start once from
	 * initData, while courseRunnable starts from a load method whenever that category's cached
	 * list is empty.
	 */
	private Runnable bannerRunnable = new LoadBannerRunnable(this);

	private Runnable scoreRunnable = new UploadScoresRunnable(this);

	private Runnable courseRunnable = new TrainingListLoader(this);

	/**
	 * Handler code -2: closes the loading dialog and shows a failure toast.
	 */
	void showLoadFailed() {
		progressDialog.dismiss();
		AppUtils.showToast(context,
				"获取数据失败！");
	}

	/**
	 * Handler code 2, sent once a course fetch is done. It opens the screen matching courseType
	 * and passes its title as course_name; for example, courseType 5 opens the morning list.
	 */
	void openCourseList() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		switch (courseType) {
		case 1:
			intent.setClass(context, IshowCourseListHighActivity.class);
			intent.putExtra("course_name", "高级课程");
			break;
		case 2:
			intent.setClass(context, IshowCourseListMiddleActivity.class);
			intent.putExtra("course_name", "中级课程");
			break;
		case 3:
			intent.setClass(context, IshowCourseListPrimaryActivity.class);
			intent.putExtra("course_name", "初级课程");
			break;
		case 4:
			intent.setClass(context, IshowCourseListTranningActivity.class);
			intent.putExtra("course_name", "集训营课程");
			break;
		case 5:
			intent.setClass(context, IshowCourseListMorningActivity.class);
			intent.putExtra("course_name", "晨读课程");
			break;
		case 6:
			intent.setClass(context, IshowCourseListOtherActivity.class);
			intent.putExtra("course_name", "其他课程");
			break;
		case 7:
			intent.setClass(context, IshowCourseListHigh20Activity.class);
			intent.putExtra("course_name", "高级2.0");
			break;
		case 8:
			intent.setClass(context, IshowCourseListVideoActivity.class);
			intent.putExtra("course_name", "影视");
			break;
		case 9:
			intent.setClass(context, IshowCourseListVideo20Activity.class);
			intent.putExtra("course_name", "影视2.0");
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * Gives helper classes in this package a way to start activities from this fragment.
	 */
	final void openIntent(Intent intent) {
		startActivity(intent);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	/**
	 * Must run before bindListeners and before any banner message arrives, because both use these
	 * views.
	 */
	private void bindViews() {
		bannerContainer = (FrameLayout) rootView
				.findViewById(R.id.framelayout_banner2);
		bannerFlow = (ViewFlow) rootView.findViewById(R.id.viewflow_banner);

		playNowButton = (ImageButton) rootView
				.findViewById(R.id.btn_home_toplaynow);
		highButton = (LinearLayout) rootView.findViewById(R.id.btn_home_high);
		middleButton = (LinearLayout) rootView.findViewById(R.id.btn_home_middle);
		primaryButton = (LinearLayout) rootView.findViewById(R.id.btn_home_primary);
		trainingButton = (LinearLayout) rootView.findViewById(R.id.btn_home_tranning);
		morningButton = (LinearLayout) rootView.findViewById(R.id.btn_home_morning);
		otherButton = (LinearLayout) rootView.findViewById(R.id.btn_home_other);
		high20Button = (LinearLayout) rootView.findViewById(R.id.btn_home_high20);
		videoButton = (LinearLayout) rootView.findViewById(R.id.btn_home_video);
		video20Button = (LinearLayout) rootView.findViewById(R.id.btn_home_video20);
	}

	private void bindListeners() {
		HomeButtonClickListener buttonListener = new HomeButtonClickListener(
				this);
		playNowButton.setOnClickListener(buttonListener);
		highButton.setOnClickListener(buttonListener);
		middleButton.setOnClickListener(buttonListener);
		primaryButton.setOnClickListener(buttonListener);
		trainingButton.setOnClickListener(buttonListener);
		morningButton.setOnClickListener(buttonListener);
		otherButton.setOnClickListener(buttonListener);
		high20Button.setOnClickListener(buttonListener);
		videoButton.setOnClickListener(buttonListener);
		video20Button.setOnClickListener(buttonListener);
	}

	/**
	 * The order matters here. prefs and prefsEditor must exist before the banner thread writes to
	 * them, and the dialog and views must exist before the handler's banner callback uses them.
	 * The dialog shown here is dismissed by onBannerLoaded.
	 */
	private void initData() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
		mobile = prefs.getString("user_islog_username", null);

		initProgressDialog();
		bindViews();
		bindListeners();
		progressDialog.show();
		new Thread(bannerRunnable).start();
		new Thread(scoreRunnable).start();
	}

	/**
	 * 恢复上次退出播放器时的信息
	 */
	void resumePlayer() {
		// The empty default means nothing was saved, for example after clearCache removed the key,
		// and then the player is not opened.
		String playerPath = prefs.getString("save_player_path", "");
		if (!"".equals(playerPath)) {
			Intent intent = new Intent();
			// Set before startActivity, so the flag is already true when the player screen is
			// created.
			AppConfig.openedFromPlayNow = true;
			intent.setClass(context,
					IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Each category loader follows the same pattern. Offline, it only shows a toast. Online, it
	 * builds the request JSON (category id as cid, page 1 with up to 1000 items), sets courseType,
	 * and then either fetches on courseRunnable or, when the cached list already has items, opens
	 * the list screen directly.
	 */
	void loadHighCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "39");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 1;
			// A null list (before the first fetch or after clearCache) and an empty list both lead
			// to a new fetch.
			if (highCourses == null || highCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {

				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListHighActivity.class);
				intent.putExtra("course_name", "高级课程");
				startActivity(intent);
			}
		}
	}

	void loadMiddleCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "38");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 2;
			if (middleCourses == null || middleCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListMiddleActivity.class);
				intent.putExtra("course_name", "中级课程");
				startActivity(intent);
			}

		}
	}

	void loadPrimaryCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "37");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 3;
			if (primaryCourses == null || primaryCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListPrimaryActivity.class);
				intent.putExtra("course_name", "初级课程");
				startActivity(intent);
			}
		}
	}

	/**
	 * Unlike the other categories, this one neither builds courseRequestJson nor sets courseType
	 * here; it hands the work to TeacherListTask.
	 */
	void loadTrainingCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			new TeacherListTask(this).execute();
		}
	}

	void loadMorningCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "44");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
				AppLogger.log(
						"晨读附带code" + jsonObject.toString(),
						null);
			} catch (Exception e) {
			}
			courseType = 5;
			if (morningCourses == null || morningCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListMorningActivity.class);
				intent.putExtra("course_name", "晨读课程");
				startActivity(intent);
			}
		}
	}

	void loadOtherCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "46");
				// Sends an empty mobile instead of the stored one, so this category's request
				// carries no user number.
				jsonObject.put("mobile", "");
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 6;
			if (otherCourses == null || otherCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context, IshowCourseListOtherActivity.class);
				intent.putExtra("course_name", "其他课程");
				startActivity(intent);
			}
		}
	}

	void loadHigh20Courses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "47");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 7;
			if (high20Courses == null || high20Courses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListHigh20Activity.class);
				intent.putExtra("course_name", "高级2.0");
				startActivity(intent);
			}
		}
	}

	void loadVideoCourses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "48");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
				AppLogger.log(
						"影视" + courseRequestJson, null);
			} catch (Exception e) {
			}
			courseType = 8;
			if (videoCourses == null || videoCourses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListVideoActivity.class);
				intent.putExtra("course_name", "影视");
				startActivity(intent);
			}
		}
	}

	void loadVideo20Courses() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context,
					"您当前为离线模式，仅课程缓存可用");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cid", "49");
				jsonObject.put("mobile", mobile);
				jsonObject.put("pageSize", 1000);
				jsonObject.put("page", 1);
				courseRequestJson = jsonObject.toString();
			} catch (Exception e) {
			}
			courseType = 9;
			if (video20Courses == null || video20Courses.isEmpty()) {
				progressDialog.show();
				new Thread(courseRunnable).start();
			} else {
				Intent intent = new Intent();
				intent.setClass(context,
						IshowCourseListVideo20Activity.class);
				intent.putExtra("course_name", "影视2.0");
				startActivity(intent);
			}
		}
	}

	/**
	 * 释放横幅图片，停止播放并清空课程缓存
	 */
	private void clearCache() {
		// Banner bitmaps are recycled first, because their maps are dropped with the fragment.
		if (bannerItems != null && !bannerItems.isEmpty()) {
			for (int i = 0; i < bannerItems.size(); i++) {
				Bitmap bitmap = (Bitmap) ((HashMap) bannerItems.get(i))
						.get("bitmap");
				if (bitmap != null)
					bitmap.recycle();
			}
		}
		AppConfig.playerActive = false;
		// Removing save_player_path makes resumePlayer do nothing until a new path is saved.
		prefsEditor.remove("save_player_path");
		prefsEditor.remove("save_player_title");
		prefsEditor.remove("save_player_id");
		prefsEditor.remove("save_player_index");
		prefsEditor.commit();
		// Stops the player service only if one is registered in the shared application context.
		Service playerService = AppContext.getInstance()
				.getPlayerService();
		if (playerService != null) {
			playerService.stopSelf();
		}
		Thread downloadThread = PlaybackRegistry.getInstance()
				.getDownloadThread();
		if (downloadThread != null) {
			downloadThread.interrupt();
		}
		// The shared player is paused, stopped and released, and the download thread interrupted,
		// so no playback outlives the home screen.
		AudioPlayer player = PlaybackRegistry.getInstance()
				.getPlayer();
		if (player != null) {
			player.pause();
			player.stop();
			player.release();
		}

		// Nulling the lists makes each load method fetch again on its next use.
		if (highCourses != null) {
			highCourses.clear();
			highCourses = null;
		}
		if (middleCourses != null) {
			middleCourses.clear();
			middleCourses = null;
		}
		if (primaryCourses != null) {
			primaryCourses.clear();
			primaryCourses = null;
		}
		if (trainingCourses != null) {
			trainingCourses.clear();
			trainingCourses = null;
		}
		if (morningCourses != null) {
			morningCourses.clear();
			morningCourses = null;
		}
		if (otherCourses != null) {
			otherCourses.clear();
			otherCourses = null;
		}
		if (high20Courses != null) {
			high20Courses.clear();
			high20Courses = null;
		}
		if (videoCourses != null) {
			videoCourses.clear();
			videoCourses = null;
		}
		if (video20Courses != null) {
			video20Courses.clear();
			video20Courses = null;
		}

		// The static adapters of the list screens are dropped together with the data they showed.
		if (IshowCourseListHighActivity.adapter != null) {
			IshowCourseListHighActivity.adapter = null;
		}
		if (IshowCourseListMiddleActivity.adapter != null) {
			IshowCourseListMiddleActivity.adapter = null;
		}
		if (IshowCourseListMorningActivity.adapter != null) {
			IshowCourseListMorningActivity.adapter = null;
		}
		if (IshowCourseListPrimaryActivity.adapter != null) {
			IshowCourseListPrimaryActivity.adapter = null;
		}
		if (IshowCourseListTranningActivity.adapter != null) {
			IshowCourseListTranningActivity.adapter = null;
		}
		if (IshowCourseListOtherActivity.adapter != null) {
			IshowCourseListOtherActivity.adapter = null;
		}
		if (IshowCourseListHigh20Activity.adapter != null) {
			IshowCourseListHigh20Activity.adapter = null;
		}
		if (IshowCourseListVideoActivity.adapter != null) {
			IshowCourseListVideoActivity.adapter = null;
		}
		if (IshowCourseListVideo20Activity.adapter != null) {
			IshowCourseListVideo20Activity.adapter = null;
		}
		System.gc();
		// Bitmaps collected in the shared application list are recycled, and then the list itself
		// is emptied.
		ArrayList list = AppContext.getInstance()
				.getBitmaps();

		if (list != null && !list.isEmpty()) {
			for(int i=0;i<list.size();i++){
				Bitmap bitmap = (Bitmap)list.get(i);
				if (bitmap != null)
					bitmap.recycle();
			}
			list.clear();
		}

	}

	/**
	 * Handler codes 1 and -1. msg.obj is a JSON array string of objects, each with "img" and
	 * "link"; it is either freshly fetched or the cached copy.
	 */
	void onBannerLoaded(Message msg) {
		// Dismissed before parsing, so the dialog closes even when parsing fails.
		progressDialog.dismiss();
		try {
			// On the offline path with no cached copy, msg.obj is "". That throws JSONException
			// here, and the banner is left without an adapter.
			JSONArray banners = new JSONArray(msg.obj.toString());
			bannerItems = new ArrayList();
			for (int i = 0; i < banners.length(); i++) {
				JSONObject bannerObject = banners.getJSONObject(i);
				String imgurl = bannerObject.getString("img");
				AppLogger.log(imgurl, null);
				HashMap bannerItem = new HashMap();
				// Images are loaded at full screen width and cached under the banner_home
				// subdirectory.
				int width = screenWidth;
				ImageLoader imageLoader = new ImageLoader(getActivity());
				imageLoader.setWidth(width);
				imageLoader.setCacheSubDir("/banner_home/");
				// If the image is not ready yet, only the link is stored now. The callback
				// receives the same map, so it can add the bitmap later.
				Bitmap bitmap = imageLoader.loadBitmap(imgurl,
						new BitmapLoadCallback(this, bannerItem));
				if (bitmap != null)
					bannerItem.put("bitmap", bitmap);
				bannerItem.put("link", bannerObject.getString("link"));
				bannerItems.add(bannerItem);
			}
			// The height is half the width; for example, a 1080-pixel-wide screen gives a
			// 540-pixel banner.
			bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2));
			bannerFlow.setAdapter(new BannerAdapter(context, bannerItems));
			// The side buffer equals the number of banners, the indicator is attached, slides
			// advance every 3000 ms, and the selection starts at position 3000 before auto-scroll
			// begins.
			bannerFlow.setSideBuffer(banners.length());
			CircleFlowIndicator indic = (CircleFlowIndicator) rootView
					.findViewById(R.id.viewflowindic_banner);
			bannerFlow.setFlowIndicator(indic);
			bannerFlow.setTimeSpan(3000L);
			bannerFlow.setSelection(3000);
			bannerFlow.startAutoScroll();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handler code 3: the error text from msg.obj is shown inside the no-course dialog.
	 */
	void showErrorDialog(String errorString) {
		progressDialog.dismiss();
		showNoCourseDialog(errorString);
	}

	private void showNoCourseDialog(String teacher) {
		TipsDialog2 dlg = new TipsDialog2(context);
		String msg1 = getResources().getString(R.string.nocourse_msg1);
		String msg3 = getResources().getString(R.string.nocourse_msg3);
		// The dialog text is assembled from the two string resources with the given text placed
		// between them.
		dlg.showWithText(msg1, teacher, msg3);
	}

	/**
	 * Reads the stored login flag. When it is false, shows a prompt offering register and login
	 * buttons and returns false, so callers can stop.
	 */
	public boolean checkLogin() {
		boolean isLoggedIn = prefs.getBoolean("user_is_login", false);
		AppLogger.log(isLoggedIn + "", null);
		if (isLoggedIn) {
			return true;
		} else {
			TipsDialog dlg = new TipsDialog(context);
			dlg.showTips("温馨提示", "请登陆后再试!", "注册", "登陆");
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.ishow_home, null, false);
		context = getActivity();

		// The screen width is measured before initData, because the banner callback sizes its
		// images and container from it.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		MarkManager markManager = new MarkManager(context);
		markManager.start();

		initData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end are reported under the same name in onResume and onPause, so
		// each visible period is paired.
		com.umeng.analytics.MobclickAgent.onPageStart("main_activity");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("main_activity");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.log("onDestroy", null);
		// Everything shared is released here: banner and global bitmaps, saved player state, the
		// player service, the download thread, the player, and the course caches.
		clearCache();
	}

}
