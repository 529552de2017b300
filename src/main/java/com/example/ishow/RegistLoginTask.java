/*
 * Worker task that logs in with activity.username and activity.password. It builds a JSON object,
 * URL-encodes it as UTF-8, and sends it over HTTPS. The response is posted as what 3, or an empty
 * what -3 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

class RegistLoginTask implements Runnable {

	final IshowRegistActivity activity;

	RegistLoginTask(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// If building or encoding the JSON throws, userinfo stays empty and the request is still
		// sent with an empty data parameter.
		String userinfo = "";
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("username", activity.username);
			jsonObj.put("password", activity.password);
			userinfo = URLEncoder.encode(jsonObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Looper.prepare();
		final String url_login = "https://api.server.example/user/login?code=YOUR_API_CODE&data="
				+ userinfo;
		final String result = AppUtils.httpGet(url_login);
		if (result != null) {
			final Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(-3);
		}
		// Since quit precedes loop, loop returns at once and the thread ends after its message.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
