/*
 * Worker task that sends the profile edit request. It appends activity.encodedUserInfo to the edit
 * URL, performs the GET, and posts the response to uiHandler as what 6, or an empty what -6 when
 * httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.telrilio.util.AppUtils;

class ModifyUserEditTask implements Runnable {

	final IshowModifyUserActivity activity;

	ModifyUserEditTask(IshowModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String url = "http://api.server.example/user/memberedit?code=YOUR_API_CODE&data=" + activity.encodedUserInfo;
		final String result = AppUtils.httpGet(url);
		System.out.println("samDebug url and result " + url
				+ " ---  and --- " + result);
		if (result != null) {
			final Message msg = Message.obtain();
			msg.what = 6;
			msg.obj = result;
			activity.uiHandler.sendMessage(msg);
		} else {
			activity.uiHandler.sendEmptyMessage(-6);
		}
	}

}
