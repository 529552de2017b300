/*
 * Worker task that requests ranking data for activity.userQueryJson. It posts the response as what
 * 1, or what -1 with no payload when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class PersonalCenterRankTask implements Runnable {

	final IshowPersonalCenterActivity activity;

	PersonalCenterRankTask(IshowPersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final String url_rank = "http://api.server.example/course/getNiurenbangg?code=YOUR_API_CODE&data="
				+ activity.userQueryJson;
		final String result_rank = AppUtils.httpGet(url_rank);
		if (result_rank != null) {
			// send rank msg
			final Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = result_rank;
			activity.handler.sendMessage(msg);
		} else {
			// The handler maps -1 to dismissLoading. So unlike the PersonalBig variant, which
			// substitutes an empty string, a failed request here ends the loading state without
			// user info.
			final Message msg = Message.obtain();
			msg.what = -1;
			activity.handler.sendMessage(msg);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

}
