/*
 * Runs a course list screen whose title, course id and mobile come from the launching intent.
 * loadData reads those extras, finds the views, and attaches one click listener to both the back
 * and play buttons plus an item listener. It then sets the title and runs a TeacherListTask2 built
 * with this screen. openPlayerIfSaved opens the player only when a saved player path is stored,
 * and onResume reveals the play button when AppConfig.showPlayNow is set.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.courselist.CourseListAdapter2;
import com.telrilio.util.AppUtils;

import java.util.ArrayList;

public class IshowCourseListDetailTeacherActivity extends BaseActivity {
	public CourseListAdapter2 adapter;
	private Button backButton;
	/**
	 * Static, so it points at the button of the most recently created instance of this screen.
	 */
	public static ImageButton toPlayButton;
	private TextView titleText;
	ListView listView;
	ProgressDialog progressDialog;
	ArrayList courseList = new ArrayList();
	String courseId;
	String mobile;

	private SharedPreferences preferences;

	public Handler handler = new CourseDetailHandler(this);
	
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在载入课程列表...");
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_courselist_back);
		toPlayButton = (ImageButton) findViewById(R.id.btn_courselist_toplaynow);
		titleText = (TextView) findViewById(R.id.tv_courselist_title);
		listView=(ListView)findViewById(R.id.lv_courselist);
		
	}

	private void initListeners() {
		TeacherClickListener2 listener=new TeacherClickListener2(this);
		backButton.setOnClickListener(listener);
		toPlayButton.setOnClickListener(listener);
		
		listView.setOnItemClickListener(new CourseItemClickListener(this));
	}

	/**
	 * A missing key yields "", so nothing opens unless a non-empty path was saved.
	 */
	final void openPlayerIfSaved() {
		String path = preferences.getString("save_player_path", "");
		if (!"".equals(path)) {
			Intent intent = new Intent();
			intent.setClass(this, IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * An extra that is absent comes back null, and a null name leaves the title empty.
	 */
	private void loadData() {
		Intent intent=getIntent();
		courseId=intent.getStringExtra("course_id");
		String courseName=intent.getStringExtra("course_name");
		mobile=intent.getStringExtra("mobile");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Views must be found before initListeners attaches to them and before the title is set.
		initViews();
		initListeners();

		initProgressDialog();
		titleText.setText(courseName);
		new TeacherListTask2(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View contentView = View.inflate(this,
					R.layout.ishow_courselist, null);
			contentView.setPadding(0,
					AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(contentView);
		} else {
			setContentView(R.layout.ishow_courselist);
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
		// The button is only ever made visible here; a false flag leaves it as the layout defined
		// it.
		if (AppConfig.showPlayNow) {
			toPlayButton.setVisibility(View.VISIBLE);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
}
