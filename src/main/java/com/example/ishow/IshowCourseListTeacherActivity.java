/*
 * Builds the teacher course list screen: onCreate inflates the list layout, padding its top by the
 * status bar height when AppUtils asks for it, then loadCourseList reads the default preferences,
 * finds the views, hands this activity to the click and item listeners, and fills the list.
 * onResume can only reveal the play-now button, never hide it, and pairs Umeng analytics resume
 * with the pause in onPause.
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
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.courselist.TeacherCourseListAdapter;
import com.telrilio.config.AppConfig;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Lists the courses from HomeFragment.courses under a fixed title. The adapter and play-now button
 * are static; each open sets both on its own screen, and onDestroy releases the adapter.
 */
public class IshowCourseListTeacherActivity extends BaseActivity {

	/**
	 * Each new screen's initViews overwrites this field, so onResume acts on the button of the
	 * most recently created screen.
	 */
	public static ImageButton playNowButton;
	public static TeacherCourseListAdapter adapter;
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
		TeacherClickListener teacherListener = new TeacherClickListener(this);
		backButton.setOnClickListener(teacherListener);
		playNowButton.setOnClickListener(teacherListener);
		listView.setOnItemClickListener(new TeacherItemClickListener(this));
	}

	/**
	 * A missing save_player_path key reads as empty, so nothing opens; the player starts with no
	 * extras. preferences is set in loadCourseList, so this must not run before onCreate.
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
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// initViews must come before bindListeners, which calls setters on the fields it fills.
		initViews();
		bindListeners();
		initProgressDialog();
		titleView.setText("老师");
		if (adapter == null) {
			// With no course list loaded the screen closes itself; finish inside onCreate sends it
			// straight to onDestroy, so adapter stays null.
			if (HomeFragment.courses == null) {
				finish();
			} else {
				adapter = new TeacherCourseListAdapter(this,
						HomeFragment.courses);
				listView.setAdapter(adapter);
			}
		} else {
			// A still-open instance left its adapter here; it is re-attached and refreshed.
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		if (AppConfig.showPlayNow) {
			playNowButton.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
