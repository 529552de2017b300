/*
 * Routes results from the home screen's background tasks to HomeFragment by message code: -2 is a
 * load failure, -1 is the offline banner plus a network toast, 1 is the banner, 2 means the course
 * list is ready, and 3 shows an error dialog with msg.obj as its text.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class HomeHandler extends Handler {
	final HomeFragment homeFragment;

	HomeHandler(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			homeFragment.showLoadFailed();
			break;
		case -1:
			AppUtils.showToast(homeFragment.context, "请检查网络");
			homeFragment.onBannerLoaded(msg);
			homeFragment.progressDialog.dismiss();
			break;
		case 1:
			homeFragment.onBannerLoaded(msg);
			break;
		case 2:
			homeFragment.openCourseList();
			break;
		case 3:
			homeFragment.showErrorDialog("" + msg.obj);
			break;
		default:
			break;
		}
	}

}
