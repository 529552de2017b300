package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.courselist.MiddleCourseAdapter;
import com.telrilio.util.AppUtils;

public class IshowCourseListMiddleActivity extends BaseActivity {
	/**
	 * Static, so the download handlers can redraw the list. Each open builds it with its own screen
	 * and HomeFragment.middleCourses as arguments; onDestroy releases it.
	 */
	public static MiddleCourseAdapter adapter;
	private Button backButton;
	public static ImageButton toPlayButton;
	private TextView titleText;
	private ListView listView;
	private ProgressDialog progressDialog;

	private SharedPreferences preferences;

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
		MiddleClickListener listener=new MiddleClickListener(this);
		backButton.setOnClickListener(listener);
		toPlayButton.setOnClickListener(listener);
		listView.setOnItemClickListener(new MiddleItemClickListener(this));
	}

	/**
	 * Opens the player only when a non-empty path has been saved. The path is not passed along.
	 */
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
		initViews();
		initListeners();

		initProgressDialog();
		titleText.setText(courseName);
		// Each open builds the adapter, since onDestroy releases it. A launch while another instance
		// is still open reuses that adapter and calls notifyDataSetChanged, so the list is redrawn
		// from the adapter's current data.
		if(adapter==null){
			adapter=new MiddleCourseAdapter(this, HomeFragment.middleCourses);
			listView.setAdapter(adapter);
		}else{
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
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
		// The static adapter holds this screen as its context; the next open builds its own.
		adapter = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume. The play button is only ever made visible here.
		if (AppConfig.showPlayNow) {
			toPlayButton.setVisibility(View.VISIBLE);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}
}
