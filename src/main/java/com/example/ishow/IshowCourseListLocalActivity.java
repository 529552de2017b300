/*
 * Lists the courses stored locally. loadData reads every course from CourseDao, finds the views,
 * and builds a LocalItemAdapter from the list's right-view width, the courses and a
 * LocalDeleteListener built with this screen. The back and play buttons share one
 * LocalClickListener. openPlayerIfSaved opens the player only when a saved path exists.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.courselist.LocalItemAdapter;
import com.telrilio.db.CourseDao;
import com.telrilio.model.LocalCourse;
import com.telrilio.util.AppUtils;
import com.telrilio.view.SwipeListView;

import java.util.ArrayList;

public class IshowCourseListLocalActivity extends BaseActivity {
	/**
	 * An instance field, rebuilt on every create from a fresh CourseDao query.
	 */
	public LocalItemAdapter adapter;
	private Button backButton;
	public static ImageButton toPlayButton;
	private TextView titleText;
	private SwipeListView listView;
	private ProgressDialog progressDialog;

	private SharedPreferences preferences;
	/**
	 * Loaded once in loadData; the adapter is built over this list.
	 */
	ArrayList<LocalCourse> localCourses;
	
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在载入课程列表...");
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_courselist_back);
		toPlayButton = (ImageButton) findViewById(R.id.btn_courselist_toplaynow);
		titleText = (TextView) findViewById(R.id.tv_courselist_title);
		listView=(SwipeListView)findViewById(R.id.lv_courselist);
		
	}

	private void initListeners() {
		LocalClickListener listener=new LocalClickListener(this);
		backButton.setOnClickListener(listener);
		toPlayButton.setOnClickListener(listener);
		
		listView.setOnItemClickListener(new LocalItemClickListener(this));
	}

	final void openPlayerIfSaved() {
		String path = preferences.getString("save_player_path", "");
		if (!"".equals(path)) {
			Intent intent = new Intent();
			intent.setClass(this, IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	private void loadData() {
		Intent intent=getIntent();
		String courseName=intent.getStringExtra("course_name");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		localCourses=CourseDao.getInstance(this).getAllCourses();
		
		
		initViews();
		initListeners();

		initProgressDialog();
		titleText.setText(courseName);
		// getRightViewWidth is read only after initViews has found the SwipeListView; calling it
		// earlier would dereference null.
		adapter=new LocalItemAdapter(this, listView.getRightViewWidth(), localCourses, new LocalDeleteListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When AppUtils asks for it, the layout is inflated by hand and padded at the top by the
		// status bar height, so its content starts below the bar.
		if (AppUtils.needsStatusBarPadding()) {
			View contentView = View.inflate(this,
					R.layout.ishow_localcourselist, null);
			contentView.setPadding(0,
					AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(contentView);
		} else {
			setContentView(R.layout.ishow_localcourselist);
		}
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The play button is shown here, before super.onResume, only when AppConfig.showPlayNow is
		// set; nothing here hides it again.
		if (AppConfig.showPlayNow) {
			toPlayButton.setVisibility(View.VISIBLE);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
}
