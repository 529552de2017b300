/*
 * Edits the user's nickname on the shared single-field layout. It reads the starting text from the
 * "username" intent extra. Back, submit and clear clicks all go to one
 * ModifyUserUsernameClickListener built with this activity. Each pause and resume is reported to
 * MobclickAgent.
 */
package com.example.ishow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class IshowModifyUser_UsernameActivity extends BaseActivity {

	/** 返回 */
	private Button backButton;
	/** 提交 */
	private Button submitButton;
	/** 标题 */
	private TextView titleView;
	/** 修改输入昵称 */
	EditText usernameEdit;
	/** 清空按钮 */
	private ImageButton deleteButton;

	/** 提交的昵称 */
	public static String savedUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 沉浸式变透明 */
		if (AppUtils.needsStatusBarPadding()) {
			// When status bar padding is needed, the inflated view gets top padding equal to the
			// status bar height before it becomes the content view.
			View modifyuserView = View.inflate(this, R.layout.ishow_modifyuser_basic1, null);
			modifyuserView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(modifyuserView);
		} else {
			setContentView(R.layout.ishow_modifyuser_basic1);
		}

		// Must come after setContentView, since findViews resolves the ids against the content
		// view.
		initContent();
	}

	/** 初始化 */
	private void findViews() {
		this.backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		this.submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		this.titleView = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		this.usernameEdit = (EditText) findViewById(R.id.et_modifyuser_basic1);
		this.deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}

	private void bindListeners() {
		// All three buttons share this one listener instance, which receives the activity.
		ModifyUserUsernameClickListener usernameListener = new ModifyUserUsernameClickListener(this);
		this.backButton.setOnClickListener(usernameListener);
		this.submitButton.setOnClickListener(usernameListener);
		this.deleteButton.setOnClickListener(usernameListener);
	}

	private void initContent() {
		findViews();
		bindListeners();
		this.titleView.setText("修改昵称");
		// If the "username" extra is absent, getStringExtra returns null and the field shows
		// nothing.
		this.usernameEdit.setText(getIntent().getStringExtra("username"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
