/*
 * Receives an avatar from the image loader and sets it as the cover of the one rank item given at
 * construction. A null bitmap falls back to the fragment's defaultHeadIcon, so the item is never
 * left without a cover by this path.
 */
package com.telrilio.fragment;

import android.graphics.Bitmap;

import com.telrilio.image.ImageCallback;
import com.telrilio.model.CourseItem;

/**
 * 加载图像回调
 */
class DayCountryImageCallback implements ImageCallback {
	final DayCountryRankFragment fragment;
	private final CourseItem rankItem;

    /**构造函数，传入适配器列表项，当图标加载完成之后方便找到列表项设置图标*/
    DayCountryImageCallback(DayCountryRankFragment rankFragment, final CourseItem item) {
    	this.fragment = rankFragment;
        rankItem = item;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
        if (null != bitmap) {
        	rankItem.setCover(bitmap);
        } else {
        	rankItem.setCover(fragment.defaultHeadIcon);
        }
    }
}
