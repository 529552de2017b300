package com.telrilio.fragment;

import android.graphics.Bitmap;

import com.telrilio.image.ImageCallback;
import com.telrilio.model.CourseItem;

/**
 * Sets the cover of the row it was built for, using the fragment's default avatar when the bitmap
 * is null.
 */
class CountryRankImageCallback implements ImageCallback{
	
	final CountryRankFragment fragment;
	private final CourseItem item;
	
	CountryRankImageCallback(CountryRankFragment fragment,
			CourseItem item){
		this.fragment=fragment;
		this.item=item;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap) {
		if (bitmap != null) {
			item.setCover(bitmap);
		} else {
			item.setCover(fragment.defaultAvatar);// 设置默认头像
		}
	}

}
