/*
 * Lets the user change a password, and sends them back to the login screen when the reply's code
 * is 1. loadData reads the stored user info for the mobile number and then wires the views. submit
 * validates the three fields, copies them into fields and starts resetRunnable on a new thread
 * under a non-cancelable dialog. The outcome arrives either at handleResult, with a JSON reply, or
 * at onResetFailed, and each of them dismisses the dialog.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrilio.manager.SessionManager;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowChangePasswordActivity extends BaseActivity {

	private ImageView backButton;

	private EditText newPasswordInput, confirmPasswordInput;

	private EditText oldPasswordInput;

	TextView submitButton;

	String oldPassword, newPassword;

	/**
	 * Taken from the default preferences in loadData; handleResult uses it to clear the login
	 * flag.
	 */
	private Editor prefsEditor;

	/**
	 * Read from the stored "user_userinfo" JSON; it stays null when that entry is missing or has
	 * no "mobile" key.
	 */
	String mobile;

	private ProgressDialog progressDialog;

	Handler handler = new ChangePasswordHandler(this);

	private Runnable resetRunnable = new ChangePasswordRequest(this);

	final void onResetFailed() {
		progressDialog.dismiss();
		AppUtils.showToast(this, "修改密码失败");
	}

	/**
	 * Code 1 clears the session, writes the login flag as false, opens the login screen and
	 * finishes; any other code just shows msg. A reply that is not JSON, or lacks "code" or "msg",
	 * is only printed after the dialog is gone.
	 */
	void handleResult(Message message) {
		progressDialog.dismiss();
		try {
			JSONObject responseJson = new JSONObject(message.obj.toString());
			int code = responseJson.getInt("code");
			String msg = responseJson.getString("msg");
			AppLogger.log("重置密码code" + code, null);
			Toast.makeText(this, msg, 2000).show();
			switch (code) {
			case 1:
				SessionManager.getInstance().clearSession();
				AppUtils.showToast(this, msg);
				// commit writes synchronously, so the flag is stored before the login screen
				// starts.
				prefsEditor.putBoolean("user_is_login", false).commit();
				Intent intent = new Intent();
				intent.setClass(this, IshowLoginActivity.class);
				startActivity(intent);
				this.finish();
				break;
			default:
				AppUtils.showToast(this, msg);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在修改新密码...");
		// Non-cancelable, so the user cannot dismiss it while the request runs; only handleResult
		// and onResetFailed dismiss it.
		progressDialog.setCancelable(false);
	}

	private void initViews() {
		oldPasswordInput = (EditText) findViewById(R.id.et_resetpass_old);
		newPasswordInput = (EditText) findViewById(R.id.et_resetpass_new1);
		confirmPasswordInput = (EditText) findViewById(R.id.et_resetpass_new2);
		submitButton = (TextView) findViewById(R.id.btn_ishow_resetpass);
		backButton = (ImageView) findViewById(R.id.reset_back);
	}

	private void initListeners() {
		ResetPasswordClickListener listener = new ResetPasswordClickListener(
				this);
		submitButton.setOnClickListener(listener);
		backButton.setOnClickListener(new ChangePasswordCloseListener(this));
	}

	private void loadData() {
		initProgressDialog();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String userinfo = sp.getString("user_userinfo", "");
		prefsEditor = sp.edit();
		try {
			JSONObject userInfoJson = new JSONObject(userinfo);
			mobile = userInfoJson.getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		initViews();
		initListeners();
	}

	/**
	 * Checks in order that the old password is present, that the new one is present, and that the
	 * new one equals the confirmation after trimming; the first failure shows a toast and stops.
	 * Example: a new value of "abc " and a confirmation of "abc" both trim to "abc" and pass. The
	 * keyboard is hidden before the request thread starts.
	 */
	final void submit() {
		if (AppUtils.isEmpty(oldPasswordInput)) {
			AppUtils.showToast(this, "旧密码不能为空");
		} else if (AppUtils.isEmpty(newPasswordInput)) {
			AppUtils.showToast(this, "新密码不能为空");
		} else {
			oldPassword = oldPasswordInput.getText().toString().trim();
			newPassword = newPasswordInput.getText().toString().trim();
			String confirmPassword = confirmPasswordInput.getText().toString()
					.trim();
			if (!newPassword.equals(confirmPassword)) {
				AppUtils.showToast(this, "两次新密码输入不一致");
			} else {
				progressDialog.show();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
				new Thread(resetRunnable).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppUtils.needsStatusBarPadding()) {
			View contentView = View.inflate(this,
					R.layout.ishow_resetpassword, null);
			contentView.setPadding(0,
					AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(contentView);
		} else {
			setContentView(R.layout.ishow_resetpassword);
		}
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
