package com.example.ishow;

import android.graphics.Bitmap;

import com.telrilio.image.ImageCallback;

import java.util.HashMap;

class BitmapLoadCallback implements ImageCallback{
	
	private final HashMap bitmaps;
	final HomeFragment homeActivity;
	
	BitmapLoadCallback(HomeFragment homeActivity, HashMap bitmaps){
		this.homeActivity = homeActivity;
		this.bitmaps = bitmaps;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap){
		if(bitmap != null){
			bitmaps.put("bitmap", bitmap);
		}
	}
}
