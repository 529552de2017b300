/*
 * Worker task that loads the head icon from activity.headUrl through an ImageCache set to the
 * "/headicon/" subdirectory. It posts the Bitmap as what 2, or an empty what -2 when no bitmap
 * comes back, which makes the handler fall back to the default head.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.telrilio.image.ImageCache;

class PersonalCenterHeadIconTask implements Runnable {

	final IshowPersonalCenterActivity activity;

	PersonalCenterHeadIconTask(IshowPersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		final ImageCache imageCache = new ImageCache(activity);
		imageCache.setSubDir("/headicon/");
		final Bitmap bitmap = imageCache.getBitmap(activity.headUrl);
		if (bitmap != null) {
			final Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = bitmap;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(-2);
		}
		// Because quit comes before loop, loop returns immediately and the thread finishes.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
