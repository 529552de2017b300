/*
 * Background job that reads a head icon through an image cache set to a headicon subdirectory. It
 * reports to the activity's UI handler with what 1 carrying the bitmap, or an empty what -1 when
 * no bitmap was obtained.
 */
package com.example.ishow;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrilio.image.ImageCache;

class HeadIconLoader implements Runnable {
	
	final IshowModifyUserActivity activity;
	
	HeadIconLoader(IshowModifyUserActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		ImageCache imageCache = new ImageCache(activity);
		imageCache.setSubDir("/headicon/");
		Bitmap bmp = imageCache.getBitmap(activity.headIconUrl);
		if (bmp != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = bmp;
			activity.uiHandler.sendMessage(msg);
		} else {
			activity.uiHandler.sendEmptyMessage(-1);
		}
	}
}
