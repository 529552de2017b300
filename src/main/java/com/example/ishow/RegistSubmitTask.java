/*
 * Worker task that submits the registration over HTTPS. It sends the nickname as "username", the
 * account name as "phone", plus the password and verification code, all as URL-encoded JSON.
 */
package com.example.ishow;

import android.os.Message;

import com.telrilio.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

class RegistSubmitTask implements Runnable {

	final IshowRegistActivity activity;

	RegistSubmitTask(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("username", activity.nickname);
			jsonObj.put("password", activity.password);
			jsonObj.put("phone", activity.username);
			jsonObj.put("code", activity.code);
			final String urlRegist = "https://api.server.example/user/register?code=YOUR_API_CODE&data="
					+ URLEncoder.encode(jsonObj.toString(), "UTF-8");
			final String result = AppUtils.httpGet(urlRegist);
			// send submit result message
			final Message msg = Message.obtain();
			// A null response becomes -3, the same code a failed login uses, so the handler shows
			// the same dismiss-and-toast for both. On -3 the obj is null.
			msg.what = result != null ? 2 : -3;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			// An exception is only printed and no message is posted, so the handler never learns
			// the submit ended.
			e.printStackTrace();
		}
	}

}
