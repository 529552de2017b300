/*
 * Runs the forgotten-password screen: setupPage makes this the sole entry in SessionManager's
 * activity list, finds the fields and buttons, and binds the listeners. The handler and both
 * runnables are built around this activity; updateCountdown reposts countdownTask on the handler
 * to tick the get-code label once a second. handleResponse and onSmsFailed both dismiss
 * progressDialog before toasting.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrilio.manager.SessionManager;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowForgetPassActivity extends BaseActivity {
	EditText phoneEdit;
	private Button submitButton;
	EditText codeEdit;
	Button getCodeButton;
	ProgressDialog progressDialog;
	ImageView backView;

	String phoneText;
	String codeText;

	/**
	 * Seconds left before the get-code button returns; updateCountdown decrements it after each
	 * tick.
	 */
	int countdown;

	Handler handler = new ForgetPassHandler(this);
	Runnable sendCodeTask = new ForgetPassCodeRequest(this);
	Runnable countdownTask = new ForgetPassCountdownTask(this);

	/**
	 * Starting from countdown = 3, calls show 3, 2, 1 with a one-second repost each time, then at
	 * 0 the button is enabled and relabelled, leaving countdown at -1.
	 */
	final void updateCountdown() {
		if (countdown == 0) {
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		} else {
			handler.postDelayed(countdownTask, 1000);
			getCodeButton.setText(countdown + "秒后重新发送");
		}
		countdown--;
	}

	/**
	 * 处理响应码，并提示返回的消息。
	 */
	void handleResponse(Message msg) {
		// msg.obj must be non-null; its text must be JSON with an int "code" and a string "msg". A
		// parse failure or missing key is printed and shows no toast, though the dialog is already
		// closed.
		progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			final int code = json.getInt("code");
			final String message = json.getString("msg");
			if (code == 200) {
				AppUtils.showToast(this, message);
			} else {
				AppUtils.showToast(this, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void onSmsFailed() {
		progressDialog.dismiss();
		AppUtils.showToast(this, "短信发送失败");
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在获取短信验证码...");
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_forgetpass_phone_new);
		submitButton = (Button) findViewById(R.id.btn_ishow_forgetpass_new);
		codeEdit = (EditText) findViewById(R.id.et_forgetpass_code_new);
		getCodeButton = (Button) findViewById(R.id.btn_forgetpass_getcode_new);
		backView = (ImageView) findViewById(R.id.forgetPback);
	}

	private void bindListeners() {
		ForgetPassClickListener listener = new ForgetPassClickListener(this,
				this);
		submitButton.setOnClickListener(listener);
		getCodeButton.setOnClickListener(listener);
		backView.setOnClickListener(new ForgetPassToLoginListener(this));
	}

	private void setupPage() {
		// Clearing first leaves this screen as the list's only entry.
		SessionManager.getInstance().getActivities().clear();
		SessionManager.getInstance().getActivities().add(this);
		initViews();
		bindListeners();
		initProgressDialog();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View v = View.inflate(this, R.layout.ishow_forgetpassword_new, null);
			v.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(v);
		} else {
			setContentView(R.layout.ishow_forgetpassword_new);
		}
		setupPage();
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
