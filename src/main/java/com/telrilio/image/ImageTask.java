/*
 * A queued image download: its url, its callback and, once LoaderThread fills it in, the bitmap.
 */
package com.telrilio.image;

import android.graphics.Bitmap;

public class ImageTask {
	String url;
	Bitmap bitmap;
	ImageCallback callback;
	final ImageLoader loader;
	
	public ImageTask(ImageLoader imageLoader) {
		loader = imageLoader;
	}
	
	/**
	 * Matches by url alone, so the loader queue holds one task per url.
	 */
	@Override
	public boolean equals(Object o) {
		ImageTask task = (ImageTask)o;
		return url.equals(task.url);
	}
}
