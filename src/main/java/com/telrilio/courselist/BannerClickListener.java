/*
 * Opens IshowHomeImageLinkActivity for a tapped banner, passing the banner map's "link" entry as
 * the center_image_link extra. The position wraps with the same modulo as BannerAdapter.getView,
 * and a missing or empty link does nothing.
 */
package com.telrilio.courselist;

import android.content.Intent;
import android.view.View;

import com.example.ishow.IshowHomeImageLinkActivity;

import java.util.HashMap;

class BannerClickListener implements View.OnClickListener {
	private final int position;
	final BannerAdapter adapter;
	
	BannerClickListener(BannerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Object linkObject = ((HashMap) adapter.banners.get(position % adapter.banners.size())).get("link");
		if (linkObject != null) {
			String link = linkObject.toString();
			if (!"".equals(link)) {
				Intent intent = new Intent();
				intent.setClass(adapter.context, IshowHomeImageLinkActivity.class);
				intent.putExtra("center_image_link", link);
				adapter.context.startActivity(intent);
			}
		}
	}
}
