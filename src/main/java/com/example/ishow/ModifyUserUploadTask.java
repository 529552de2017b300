/*
 * Worker task that uploads the chosen head icon when activity.headIconPath is set. It always posts
 * what 5 to uiHandler.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class ModifyUserUploadTask implements Runnable {

	final IshowModifyUserActivity activity;

	ModifyUserUploadTask(IshowModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();

		// Stays empty when no path was chosen, so the handler receives "" instead of an id from
		// uploadFile.
		String iconId = "";
		if (activity.headIconPath != null) {
			iconId = AppUtils.uploadFile(activity.headIconPath);
		}

		// send result message
		final Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = iconId;
		activity.uiHandler.sendMessage(msg);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
