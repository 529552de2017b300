package com.telrilio.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * What = -1 reports a failed fetch, and 1 carries the response text in obj. Other codes are
 * ignored.
 */
class CountryRankHandler extends Handler {
	final CountryRankFragment fragment;

	CountryRankHandler(CountryRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			fragment.showLoadFailed();
			break;
		case 1:
			fragment.showRankData(msg);
			break;
		}
	}
}
