/*
 * Routes class-list load results. What 1 passes the message to handleClassList, what -1 calls
 * showLoadFailed, and any other code is dropped.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ModifyUserClassHandler extends Handler {

	final IshowModifyUser_ClassActivity activity;

	ModifyUserClassHandler(IshowModifyUser_ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleClassList(msg);
			break;
		case -1:
			activity.showLoadFailed();
			break;
		}
	}

}
