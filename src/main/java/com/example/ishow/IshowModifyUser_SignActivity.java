/*
 * Edits the user's signature on the same single-field layout and view ids that the school and
 * nickname screens use. The field is pre-filled from the "sign" intent extra. Back, submit and
 * clear clicks all go to one ModifyUserSignClickListener that is given this activity. Each pause
 * and resume is reported to MobclickAgent.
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

public class IshowModifyUser_SignActivity extends BaseActivity {

	/** 返回 */
	private Button backButton;
	/** 提交 */
	private Button submitButton;
	/** 标题 */
	private TextView titleView;
	/** 修改输入个签 */
	EditText signEdit;
	/** 清空按钮 */
	private ImageButton deleteButton;

	/** 提交的个签 */
	public static String savedSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 沉浸式变透明 */
		if (AppUtils.needsStatusBarPadding()) {
			// The layout is inflated by hand so its top padding can be set to the status bar
			// height before it is shown.
			View modifyUserView = View.inflate(this, R.layout.ishow_modifyuser_basic1, null);
			modifyUserView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(modifyUserView);
		} else {
			setContentView(R.layout.ishow_modifyuser_basic1);
		}

		// Runs after setContentView, because findViews needs the content view to resolve the ids.
		initContent();

	}

	/** 初始化 */
	private void findViews() {
		this.backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		this.submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		this.titleView = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		this.signEdit = (EditText) findViewById(R.id.et_modifyuser_basic1);
		this.deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}

	private void bindListeners() {
		// A single listener built with this activity serves the back, submit and clear buttons.
		ModifyUserSignClickListener signListener = new ModifyUserSignClickListener(this);
		this.backButton.setOnClickListener(signListener);
		this.submitButton.setOnClickListener(signListener);
		this.deleteButton.setOnClickListener(signListener);
	}

	private void initContent() {
		findViews();
		bindListeners();
		this.titleView.setText("修改个性签名");
		// A missing "sign" extra gives null, which leaves the field empty.
		this.signEdit.setText(getIntent().getStringExtra("sign"));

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
