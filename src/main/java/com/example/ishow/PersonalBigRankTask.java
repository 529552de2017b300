/*
 * Worker task that requests ranking data for activity.userIdJson and always posts what 1. A null
 * response is replaced by an empty string, so bindUserInfo must handle "", and this task never
 * sends a failure code.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class PersonalBigRankTask implements Runnable {

	final IshowPersonalBigActivity activity;

	PersonalBigRankTask(IshowPersonalBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final String url_rank = "http://api.server.example/course/getNiurenbangg?code=YOUR_API_CODE&data="
				+ activity.userIdJson;
		final String result = AppUtils.httpGet(url_rank);
		final Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = result == null ? "" : result;
		activity.handler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
