/*
 * Main-thread handler for login results. what 1 passes the message to the activity's
 * handleLoginResult; what -1 dismisses the progress dialog and shows a failure toast.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class LoginHandler extends Handler {
	
	final IshowLoginActivity activity;
	
	LoginHandler(IshowLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 1:
			activity.handleLoginResult(msg);
			break;
		case -1:
			activity.progressDialog.dismiss();
			AppUtils.showToast(activity, "登录失败");
			break;
		}
	}
}
