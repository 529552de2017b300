/*
 * Routes results for a RankFragment on the handler's thread: what -1 calls showLoadError, what 1
 * calls handleRankResult with the message, and other values are ignored.
 */
package com.telrilio.fragment;

import android.os.Handler;
import android.os.Message;

class SchoolRankHandler extends Handler {
	final RankFragment fragment;

	SchoolRankHandler(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			fragment.showLoadError();
			break;
		case 1:
			fragment.handleRankResult(msg);
			break;
		}
	}
}
