/*
 * Dispatches registration results on the handler thread. What 1 is the code response, 2 the
 * registration response, 3 the login result, 4 a countdown tick, and -1 a failed code request.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class RegistHandler extends Handler {

	final IshowRegistActivity activity;

	RegistHandler(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleCodeResponse(msg);
			break;
		case 2:
			activity.handleRegistResponse(msg);
			break;
		case 3:
			activity.handleLoginMessage(msg);
			break;
		case 4:
			activity.updateCountdown();
			break;
		case -1:
			activity.onGetCodeFailed();
			break;
		// Shared failure path for both login and registration submit. It dismisses the progress
		// dialog and shows a failure toast.
		case -3:
			activity.progressDialog.dismiss();
			AppUtils.showToast(activity, "注册失败");
			break;
		}
	}

}
