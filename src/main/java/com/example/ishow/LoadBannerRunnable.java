/*
 * Fetches the home banner JSON in the background. On success it caches the text under
 * homebannerpic and sends code 1; otherwise it sends code -1 with the cached copy, or with "" if
 * nothing was ever cached.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class LoadBannerRunnable implements Runnable {
	final HomeFragment homeFragment;

	LoadBannerRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		// The thread needs a Looper before loop(). It quits before loop(), so the thread ends after
		// posting.
		Looper.prepare();

		String url = AppUtils
				.httpGet("http://api.learning.example/common/getBannern?code=YOUR_BANNER_CODE");
		if (url != null) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = url;
			// Cached before the message is sent, so a later offline start can reuse this banner.
			homeFragment.prefsEditor.putString("homebannerpic", url);
			homeFragment.prefsEditor.commit();
			homeFragment.handler.sendMessage(message);
		} else {
			Message message = Message.obtain();
			message.what = -1;
			message.obj = homeFragment.prefs.getString("homebannerpic", "");
			homeFragment.handler.sendMessage(message);

		}
		Looper.myLooper().quit();
		Looper.loop();
	}

}
