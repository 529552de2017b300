/*
 * Runs on a worker thread to fetch the about-page content. It puts a fixed id into a JSON object,
 * sends an HTTP GET through AppUtils.httpGet, and reports to the activity's handler: what 1
 * carries the response string, and an empty what -1 is sent when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AboutContentLoadTask implements Runnable {

	final IshowAboutActivity activity;

	AboutContentLoadTask(IshowAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", "43");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String url = "http://api.server.example/common/getContentn?code=YOUR_API_CODE&data=" + jsonObj.toString();
		final String result = AppUtils.httpGet(url);
		if (result != null) {
			final Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(-1);
		}
		// Because quit is called before loop, loop returns at once and the thread ends right after
		// posting its result.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
