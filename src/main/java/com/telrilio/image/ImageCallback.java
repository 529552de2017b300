package com.telrilio.image;

import android.graphics.Bitmap;

/**
 * 图片加载回调接口
 *
 */
public interface ImageCallback {

	/**
	 * @param url 
	 * @param bitmap
	 */
	void onImageLoaded(String url, Bitmap bitmap);
}
