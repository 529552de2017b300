/*
 * Routes personal center results. What 1 goes to showUserInfo, what 2 to bindHeadIconBitmap, what
 * -1 to dismissLoading, and what -2 to showDefaultHead. Unlisted codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler {

	final IshowPersonalCenterActivity activity;

	PersonalCenterHandler(IshowPersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showUserInfo(msg);
			break;
		case 2:
			activity.bindHeadIconBitmap(msg);
			break;
		case -1:
			activity.dismissLoading();
			break;
		case -2:
			activity.showDefaultHead();
			break;
		}
	}

}
