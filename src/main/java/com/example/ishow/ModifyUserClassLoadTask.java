/*
 * Worker task that loads the class list for activity.teacherId. It wraps the id as a "tch_id" JSON
 * field, sends an HTTP GET, and posts the raw response to uiHandler as what 1, or an empty what -1
 * when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyUserClassLoadTask implements Runnable {

	final IshowModifyUser_ClassActivity activity;

	ModifyUserClassLoadTask(IshowModifyUser_ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("tch_id", activity.teacherId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String url_classlist = "http://api.server.example/course/getGrade?code=YOUR_API_CODE&data=" + jsonObj.toString();
		final String result = AppUtils.httpGet(url_classlist);
		if (result != null) {
			// send result message
			final Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = result;
			activity.uiHandler.sendMessage(msg);
		} else {
			activity.uiHandler.sendEmptyMessage(-1);
		}
		// Because quit is called before loop, loop returns immediately and the thread finishes
		// after sending its message.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
