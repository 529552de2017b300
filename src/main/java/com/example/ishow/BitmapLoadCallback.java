/*
 * Stores a bitmap handed over by an image-loading callback in a shared map under the fixed key
 * "bitmap", so the fragment can read it later; null bitmaps are ignored.
 */
package com.example.ishow;

import android.graphics.Bitmap;

import com.telrilio.image.ImageCallback;

import java.util.HashMap;

class BitmapLoadCallback implements ImageCallback{
	
	private final HashMap bitmaps;
	final HomeFragment homeFragment;
	
	BitmapLoadCallback(HomeFragment homeFragment, HashMap bitmaps){
		this.homeFragment = homeFragment;
		this.bitmaps = bitmaps;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap){
		if(bitmap != null){
			bitmaps.put("bitmap", bitmap);
		}
	}
}
