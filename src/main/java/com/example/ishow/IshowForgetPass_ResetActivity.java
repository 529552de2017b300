/*
 * Handles the last step of password recovery. onCreate inflates the reset layout, adding top
 * padding equal to the status bar height when needed. initData then registers the activity with
 * SessionManager, reads the phone and validate_code extras, binds the two password fields and the
 * submit and back buttons, and builds a non-cancelable progress dialog. Submission goes to a
 * ResetPassClickListener built with this activity. The server's JSON reply is read by
 * handleResetResult, and onResetFailed covers a failed request. Both result methods dismiss the
 * dialog, so they depend on initData having run first.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrilio.manager.SessionManager;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码--重设密码页面
 */
public class IshowForgetPass_ResetActivity extends BaseActivity {

	/**
	 * 第一个密码输入框
	 */
	EditText firstPasswordInput;// 第一个输入框密码

	/**
	 * 第二个密码输入框
	 */
	EditText confirmPasswordInput;// 第二个输入框密码

	/**
	 * 提交按钮
	 */
	private Button submitButton;
	/**
	 * 加载对话框
	 */
	ProgressDialog progressDialog;

	/**
	 * 返回按钮
	 */
	ImageView backButton;

	/**
	 * 手机号码
	 */
	String phone;
	/**
	 * Verification code taken from the validate_code extra; it is set once in initData together
	 * with phone.
	 */
	String validateCode;
	
	String newPassword;// 新密码

	/**
	 * 消息处理
	 */
	Handler handler = new ResetPassHandler(this);

	
	/**
	 * @title初始化对话框
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在提交新密码...");

	}

	
	
	/**
	 * @title 消息处理函数
	 */
	void handleResetResult(Message msg) {
		// The dialog is dismissed before parsing, so it closes even when the reply is not valid
		// JSON.
		progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			int code = json.getInt("code");
			String text = json.getString("msg");

			// Code 1 is success: after the toast it opens IshowLoginActivity and calls finishAll,
			// which closes this page too because initData registered it. Any other code only shows
			// the server's msg text.
			switch (code) {
			case 1:
				AppUtils.showToast(this, text);
				Intent intent = new Intent();
				intent.setClass(this, IshowLoginActivity.class);
				startActivity(intent);
				SessionManager.getInstance().finishAll();
				break;

			default:
				AppUtils.showToast(this, text);
				break;
			}
		} catch (JSONException exception) {

		}
	}

	/**
	 * @title 重设新密码失败
	 */
	final void onResetFailed() {
		progressDialog.dismiss();
		AppUtils.showToast(this, "修改新密码失败");
	}
	
	/**
	 * 初始化控件
	 */
	private void bindViews() {

		firstPasswordInput = (EditText) findViewById(R.id.et_forgetpass_pass1);
		confirmPasswordInput = (EditText) findViewById(R.id.et_forgetpass_pass2);
		submitButton = (Button) findViewById(R.id.btn_forgetpass_submit);
		backButton = (ImageView) findViewById(R.id.resetforgetPback);
		
		backButton.setOnClickListener(new ResetPassBackListener(this));
	}

	/**
	 * 设置控件监听器
	 */
	private void setListeners() {//设置监听器
		ResetPassClickListener listener = new ResetPassClickListener(this, this);
		submitButton.setOnClickListener(listener);
	}

	
	/**
	 * onCreate函数初始化数据
	 */
	private void initData() {
		
		// The activity is registered before setup, so a later finishAll call can close it along
		// with the other registered activities.
		SessionManager.getInstance().getActivities().add(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the Intent carries no extras, so this page must be started
		// with a Bundle that holds phone and validate_code.
		phone = bundle.getString("phone");
		validateCode = bundle.getString("validate_code");
		AppLogger.log("忘记密码接收到的值"+phone, null);

		bindViews();
		setListeners();
		initProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppUtils.needsStatusBarPadding()) {
			View root = View.inflate(this,
					R.layout.ishow_forgetpassword_reset, null);
			root.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			this.setContentView(root);
		} else {
			setContentView(R.layout.ishow_forgetpassword_reset);
		}
		initData();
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
