/*
 * Keeps a banner row's image view, reused through the row's view tag.
 */
package com.telrilio.courselist;

import android.widget.ImageView;

class BannerViewHolder {
	final BannerAdapter adapter;
	ImageView imageView;
	
	BannerViewHolder(BannerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
