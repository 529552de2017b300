/*
 * Routes personal page results. What 1 goes to bindUserInfo, what 2 to bindHeadIconBitmap, and
 * what -2 to showDefaultHead. Other codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class PersonalBigHandler extends Handler {

	final IshowPersonalBigActivity activity;

	PersonalBigHandler(IshowPersonalBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.bindUserInfo(msg);
			break;
		case 2:
			activity.bindHeadIconBitmap(msg);
			break;
		case -2:
			activity.showDefaultHead();
			break;
		}
	}

}
