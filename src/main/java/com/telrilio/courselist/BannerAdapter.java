/*
 * Supplies banner images to an adapter view as an endless sequence that wraps round the list of
 * banner maps. getCount reports Integer.MAX_VALUE, so positions run far past the list, and getView
 * maps each one back with position modulo the list size. Each row shows the map's "bitmap" entry
 * and gets a BannerClickListener for the same position.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ishow.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提供banner数据
 */
public class BannerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	ArrayList banners;

	public BannerAdapter(Context context, ArrayList banners) {
		this.inflater = LayoutInflater.from(context);
		this.banners = banners;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is effectively unbounded, so the banner list must not be empty, since position
		// % 0 throws.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_banner_item, null);
			viewHolder = new BannerViewHolder(this);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_banner_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) convertView.getTag();
		}
		
		viewHolder.imageView.setImageBitmap((Bitmap) ((HashMap) banners.get(position % banners.size())).get("bitmap"));
		viewHolder.imageView.setOnClickListener(new BannerClickListener(this,position));
		return convertView;
	}

	
}
