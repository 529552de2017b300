/*
 * Runs task callbacks on the thread that owns this Handler; LoaderThread posts finished tasks with
 * what 0, and other codes are ignored.
 */
package com.telrilio.image;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面上更新图片
 *
 */
class ImageHandler extends Handler {
	final ImageLoader loader;

	ImageHandler(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0: 
				ImageTask task = (ImageTask)msg.obj;
				task.callback.onImageLoaded(task.url, task.bitmap);
				break;
		}
	}
}
