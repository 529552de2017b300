/*
 * Edits the user's school name on a single-field screen shared with the nickname and signature
 * editors. The field is pre-filled from the "school" intent extra. Back, submit and clear clicks
 * all go to one ModifyUserSchoolNewClickListener that is given this activity. Each pause and
 * resume is reported to MobclickAgent.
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

public class IshowModifyUser_SchoolNewActivity extends BaseActivity {
	/**
	 * Package-private, so classes in this package, such as the click listener that receives this
	 * activity, can reach the edited text.
	 */
	EditText schoolEdit;

	/** 返回 */
	private Button backButton;
	/** 提交 */
	private Button submitButton;
	/** 标题 */
	private TextView titleView;
	/** 清空按钮 */
	private ImageButton deleteButton;

	/** 提交的学校名 */
	public static String savedSchool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 沉浸式变透明 */
		if (AppUtils.needsStatusBarPadding()) {
			// With status bar padding needed, the layout is inflated by hand so its top padding
			// can be set to the status bar height before it becomes the content view.
			View schoolView = View.inflate(this, R.layout.ishow_modifyuser_basic1, null);
			schoolView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(schoolView);
		} else {
			setContentView(R.layout.ishow_modifyuser_basic1);
		}
		// Must follow setContentView, because findViews looks the ids up in the content view and
		// would otherwise get null.
		initContent();
	}

	private void findViews() {
		this.backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		this.submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		this.titleView = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		this.schoolEdit = (EditText) findViewById(R.id.et_modifyuser_basic1);
		this.deleteButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
	}

	private void bindListeners() {
		// One listener instance, built with this activity, handles clicks on all three buttons.
		ModifyUserSchoolNewClickListener schoolListener = new ModifyUserSchoolNewClickListener(this);
		this.backButton.setOnClickListener(schoolListener);
		this.submitButton.setOnClickListener(schoolListener);
		this.deleteButton.setOnClickListener(schoolListener);

	}

	private void initContent() {
		findViews();
		bindListeners();
		this.titleView.setText("修改学校");
		// A missing "school" extra gives null, which leaves the field empty.
		this.schoolEdit.setText(getIntent().getStringExtra("school"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause here is paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
