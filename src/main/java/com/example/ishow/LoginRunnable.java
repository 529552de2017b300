/*
 * Runs the login request off the main thread. It appends the URL-encoded loginData prepared by the
 * click listener to a GET query. It then posts the response text to the activity's handler as what
 * 1, or an empty what -1 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

class LoginRunnable implements Runnable {
	
	final IshowLoginActivity activity;
	
	LoginRunnable(IshowLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		Looper.prepare();
		final String url = "https://api.example/user/login?code=API_CODE_LOGIN&data=" + activity.loginData;
		String result = AppUtils.httpGet(url);
		AppLogger.log("登陆返回" + result, null);
		if (result != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(-1);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
