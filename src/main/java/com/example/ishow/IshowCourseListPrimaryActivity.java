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

import com.telrilio.courselist.PrimaryCourseListAdapter;
import com.telrilio.config.AppConfig;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Lists the courses from HomeFragment.primaryCourses. The adapter and play-now button are static;
 * each open sets both on its own screen, and onDestroy releases the adapter.
 */
public class IshowCourseListPrimaryActivity extends BaseActivity {
	public static ImageButton playNowButton;
	public static PrimaryCourseListAdapter adapter;
	private SharedPreferences preferences;
	private ProgressDialog progressDialog;
	private Button backButton;
	private TextView titleView;
	private ListView listView;

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在载入课程列表...");
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_courselist_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_courselist_toplaynow);
		titleView = (TextView) findViewById(R.id.tv_courselist_title);
		listView = (ListView) findViewById(R.id.lv_courselist);
	}

	private void bindListeners() {
		PrimaryClickListener primaryListener = new PrimaryClickListener(this);
		backButton.setOnClickListener(primaryListener);
		playNowButton.setOnClickListener(primaryListener);
		listView.setOnItemClickListener(new PrimaryItemClickListener(this));
	}

	/**
	 * Starts the player only if a path was saved. A missing or empty "save_player_path" does
	 * nothing.
	 */
	final void openSavedPlayer() {
		String path = preferences.getString("save_player_path", "");
		if (!"".equals(path)) {
			Intent playerIntent = new Intent();
			playerIntent.setClass(this, IshowPlayerActivity.class);
			startActivity(playerIntent);
		}
	}

	private void loadCourseList() {
		String title = getIntent().getStringExtra("course_name");
		// Loaded before the listeners are bound, because openSavedPlayer reads these preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Views must be found before listeners are bound and the title is set, or those calls hit
		// null.
		initViews();
		bindListeners();
		initProgressDialog();
		titleView.setText(title);
		// Each visit builds the adapter, since onDestroy releases it. A visit while another instance
		// is still open re-attaches that adapter to the new ListView and refreshes it.
		if (adapter == null) {
			adapter = new PrimaryCourseListAdapter(this,
					HomeFragment.primaryCourses);
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Where needed, the top is padded by the status bar height so content starts below it.
		if (AppUtils.needsStatusBarPadding()) {
			View v = View.inflate(this, R.layout.ishow_courselist, null);
			v.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(v);
		} else {
			setContentView(R.layout.ishow_courselist);
		}
		loadCourseList();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The static adapter holds this screen as its context; the next open builds its own.
		adapter = null;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		// Checked on every resume, so the button appears once the flag is set elsewhere. Nothing
		// here hides it.
		if (AppConfig.showPlayNow) {
			playNowButton.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
