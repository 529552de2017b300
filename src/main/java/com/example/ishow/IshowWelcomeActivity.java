/*
 * Launch screen: it stores the screen width in AppConfig and shows the welcome layout.
 * initAppState resets the shared load flags, records the first launch, and runs a one-time cleanup
 * when upgrading to version 26. It then starts a WelcomeThread. It extends Activity directly, so
 * BaseActivity's status-bar tint and swipe-to-close do not apply here.
 */
package com.example.ishow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class IshowWelcomeActivity extends Activity{
	
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	Handler handler=new WelcomeHandler(this);

	

	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		DisplayMetrics metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			AppConfig.screenWidth=metrics.widthPixels;
			setContentView(R.layout.ishow_welcome);
			initAppState();
	}
	/**
	 * Acts only when external storage is mounted, and deletes each entry directly inside the
	 * ISHOW_VIDEO folder while keeping the folder itself.
	 */
	private void clearVideoCache(){
		String state=Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			String videoDirPath=Environment.getExternalStorageDirectory().getPath()+"/ISHOW_VIDEO";
			File file=new File(videoDirPath);
			if(file.exists()){
				File[] files=file.listFiles();
				for(File f:files){
					if(f.exists()){
						f.delete();
					}
				}
			}
		}
		
	}
	
	private void initAppState() {

		// appReady and the six dataLoaded flags in AppConfig are reset before the worker thread
		// starts, so values from an earlier launch are not carried over.
		AppConfig.appReady=false;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		boolean hasOpened = preferences.getBoolean("app_is_open", false);
		if (!hasOpened) {
			editor.putBoolean("app_is_open", true);
			editor.commit();
		}
		// A missing key reads as 0, so a fresh install counts as an upgrade.
		int lastVersion = preferences.getInt("app_version", 0);
		int currentVersion = AppUtils.getAppVersion(this);
		// Upgrading to version 26 clears cached videos and stored courses
		if (lastVersion < currentVersion) {
			// Only version 26 runs the cleanup and writes app_version. With stored 0 and current
			// 26, the cache and courses are cleared and 26 is stored, after which 26 < 26 fails.
			// With any other current version, app_version stays unchanged and the check repeats on
			// every launch.
			if (26 == currentVersion) {
				clearVideoCache();
				CourseDao.getInstance(this).clearCourses();
				editor.putInt("app_version", currentVersion);
				editor.commit();
			}
		}
		AppConfig.dataLoadedFirst=false;
		AppConfig.dataLoadedSecond=false;
		AppConfig.dataLoadedThird=false;
		AppConfig.dataLoadedFourth=false;
		AppConfig.dataLoadedFifth=false;
		AppConfig.dataLoadedSixth=false;
		Thread welcomeThread=new WelcomeThread(this);
		welcomeThread.start();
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
