/*
 * Routes the register screen's two buttons by view id. Each path copies field text into the
 * activity's fields, shows the activity's progress dialog and starts the matching activity
 * runnable on a new thread, so the network work stays off the UI thread.
 */
package com.example.ishow;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telrilio.util.AppUtils;

/**
 * Get-code and register buttons. username holds the phone number, as RegistSendCodeTask and
 * RegistSubmitTask read it.
 */
class RegistClickListener implements View.OnClickListener {

	final IshowRegistActivity activity;
	private Context context;

	RegistClickListener(IshowRegistActivity activity, Context ctx) {
		this.activity = activity;
		this.context = ctx;
	}

	private void getCode() {
		// An all-blank phone field stops here, before the countdown or any request begins.
		if (AppUtils.isEmpty(activity.phoneInput)) {
			AppUtils.showToast(context, "请先输入手机号");
			return;
		}
		// Stored before the thread starts, since the send-code runnable reads username from the
		// activity.
		activity.username = activity.phoneInput.getText().toString().trim();
		// The countdown starts at 120 with the button disabled; countdownRunnable is posted to the
		// activity's handler so it runs on the UI thread.
		activity.countdown = 120;
		activity.getCodeButton.setEnabled(false);
		activity.handler.post(activity.countdownRunnable);
		activity.progressDialog.show();
		new Thread(activity.sendCodeRunnable).start();
	}

	/**
	 * No field is checked here; all four values are trimmed and handed to submitRunnable as they
	 * are.
	 */
	private void register(View v) {
		activity.username = activity.phoneInput.getText().toString().trim();
		activity.nickname = activity.nicknameInput.getText().toString().trim();
		activity.password = activity.passwordInput.getText().toString().trim();
		activity.code = activity.codeInput.getText().toString().trim();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the clicked button's window token before the dialog shows.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.progressDialog.show();
		new Thread(activity.submitRunnable).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_getcode:
			getCode();
			break;
		case R.id.btn_ishow_regist:
			register(v);
			break;
		}
	}
}
