/*
 * Worker task that asks the server to send a verification code to activity.username, passed as a
 * URL-encoded "phone" JSON field. The response is logged and posted as what 1, or what -1 with no
 * payload when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.util.LogTag;

import java.net.URLEncoder;

import org.json.JSONObject;

class RegistSendCodeTask implements Runnable {

	final IshowRegistActivity activity;

	RegistSendCodeTask(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", activity.username);
			final String url_get_code = "http://api.server.example/user/getCode?code=YOUR_API_CODE&data="
					+ URLEncoder.encode(jsonObj.toString(), "UTF-8");
			final String response = AppUtils.httpGet(url_get_code);
			// The log runs before the null check, so a failed request logs "null---".
			AppLogger.log(response + "---", LogTag.TAG);

			if (response != null) {
				final Message msg = Message.obtain(); // send request result message
				msg.what = 1;
				msg.obj = response;
				activity.handler.sendMessage(msg);
			} else {
				final Message msg = Message.obtain();
				msg.what = -1;
				activity.handler.sendMessage(msg);

			}
		} catch (Exception e) {
			// An exception here, for example from encoding, is only printed. In that case the
			// handler receives no message at all, so the UI is never told the request ended.
			e.printStackTrace();
		}

		Looper.myLooper().quit();
		Looper.loop();
	}

}
