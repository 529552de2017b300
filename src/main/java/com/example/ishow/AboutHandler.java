/*
 * Dispatches worker results on the handler's thread. What 1 passes the message to
 * handleAboutContent, while what -1 dismisses the progress dialog and shows a failure toast. Other
 * codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class AboutHandler extends Handler {

	final IshowAboutActivity activity;

	AboutHandler(IshowAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleAboutContent(msg);
			break;
		case -1:
			activity.progressDialog.dismiss();
			AppUtils.showToast(activity, "获取数据失败");
			break;
		}
	}

}
