/*
 * Handles the three login-screen buttons. Login checks both inputs and stores the trimmed
 * credentials on the activity. It also stores a URL-encoded JSON payload there, shows the progress
 * dialog, hides the keyboard and runs the activity's loginTask on a new thread. Register and
 * forgot-password open their screens and finish the login activity, so pressing back does not
 * return to it.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telrilio.config.AppConfig;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.util.LogTag;

import java.net.URLEncoder;

import org.json.JSONObject;

class LoginClickListener implements View.OnClickListener{
	
	final IshowLoginActivity activity;
	private Context context;
	
	public LoginClickListener(IshowLoginActivity activity, Context ctx){
		this.activity = activity;
		this.context = ctx;
	}
	
	private void openRegisterActivity(){
		Intent intent = new Intent();
        intent.setClass(context, IshowRegistActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}

	private void attemptLogin(){
		// If either field is empty, a toast is shown and the method stops: no request is sent and
		// the progress dialog stays hidden.
		if (AppUtils.isEmpty(activity.phoneInput) || AppUtils.isEmpty(activity.passwordInput)) {
			AppUtils.showToast(context, "用户名或密码不能为空");
		} else {
			activity.username = activity.phoneInput.getText().toString().trim();
			activity.password = activity.passwordInput.getText().toString().trim();

			JSONObject param = new JSONObject();
			// The global logged-in flag is reset to false at the start of every attempt, whatever
			// its previous value.
			AppConfig.loggedIn = false;

			try {
				param.put("username", activity.username);
				param.put("password", activity.password);

				activity.loginData = URLEncoder.encode(param.toString(), "UTF-8");
				AppLogger.log(activity.username, LogTag.TAG);
			} catch(Exception ex){
				ex.printStackTrace();
			}

			// start login progress dialog
			activity.progressDialog.show();
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.loginButton.getWindowToken(), 0);

			// run the login request in the background
			new Thread(activity.loginTask).start();
		}
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.btn_ishow_login:
			this.attemptLogin();
			break;
		case R.id.btn_login_toregist:
			this.openRegisterActivity();
			break;
		case R.id.btn_login_toforgetpass:
			// forget password
			Intent intent = new Intent(context, IshowForgetPassActivity.class);
	        activity.startActivity(intent);
	        activity.finish();
			break;
		}
	}
}
