/*
 * Shows ranking rows built from CourseItem objects whose fields carry the rank data. getWidth
 * decides how the rank is drawn, and getHeight supplies either an image resource id or the rank
 * number. getSubtitle fills the name view, getSource the school view, and getImageUrl a duration
 * in seconds for the time view. A missing cover falls back to a default icon scaled to a sixth of
 * the screen width.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.config.AppConfig;
import com.telrilio.model.CourseItem;
import com.telrilio.view.RoundedCornerImageView;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;

	public RankListAdapter(Context context, ArrayList rankList) {
		this.inflater = LayoutInflater.from(context);
		this.items = rankList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return Long.parseLong(((CourseItem) items.get(position)).getTitle());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		RankViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_ranklist_item, null);
			viewHolder = new RankViewHolder(this);
			viewHolder.rankImage = (ImageView) convertView.findViewById(R.id.iv_rankitem_rank);
			viewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_rankitem_rank);
			viewHolder.headIcon = (RoundedCornerImageView) convertView.findViewById(R.id.iv_rankitem_headicon);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_rankitem_username);
			viewHolder.schoolView = (TextView) convertView.findViewById(R.id.tv_rankitem_school);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_rankitem_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RankViewHolder) convertView.getTag();
		}

		CourseItem courseItem = (CourseItem) items.get(position);
		// Values up to 3 show getHeight as an image resource; larger values show getHeight as
		// plain text, e.g. width 5 and height 5 shows "5".
		if (courseItem.getWidth() <= 3) {
			viewHolder.rankText.setVisibility(View.GONE);
			viewHolder.rankImage.setVisibility(View.VISIBLE);
			viewHolder.rankImage.setImageResource(courseItem.getHeight());
		} else {
			viewHolder.rankImage.setVisibility(View.GONE);
			viewHolder.rankText.setVisibility(View.VISIBLE);
			viewHolder.rankText.setText(String.valueOf(courseItem.getHeight()));
		}
		
		// 设置image
		Bitmap courseBitmap = courseItem.getCover();
		if (courseBitmap != null) {
			 viewHolder.headIcon.setImageBitmap(courseBitmap);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.headicon_default);
			// The default icon is decoded and scaled on every bind that lacks a cover; e.g. a
			// 1080-pixel-wide screen gives a 180 by 180 bitmap.
			Bitmap fitpic = Bitmap.createScaledBitmap(bitmap, AppConfig.screenWidth / 6, AppConfig.screenWidth / 6, false);
			Bitmap headBitmap = fitpic.copy(Bitmap.Config.ARGB_8888, false);
			
			// The full-size decoded bitmap is released once the scaled copy exists.
			bitmap.recycle();
			bitmap = null;
			
			viewHolder.headIcon.setImageBitmap(headBitmap);
		}
		
		viewHolder.nameView.setText(courseItem.getSubtitle());
		viewHolder.schoolView.setText(courseItem.getSource());
		viewHolder.timeView.setText(this.formatDuration(courseItem.getImageUrl()));

		return convertView;
	}
	
	/**
	 * Turns a whole-second count into hh:mm:ss with two-digit fields, e.g. "3725" gives 01:02:05.
	 * Hours are not wrapped, so 360000 gives 100:00:00. Null or empty input yields "?", while
	 * non-numeric text makes parseInt throw.
	 */
	private String formatDuration(String duration) {
		if (duration == null || duration.length() < 1) {
			return "?";
		}
		
		int time = Integer.parseInt(duration);
		int hour = time / 60 / 60;
		int min = time / 60 % 60;
		int sec = time % 60;
		
		String hourString = null;
		if (hour < 10) {
			hourString = "0" + hour;
		} else {
			hourString = String.valueOf(hour);
		}
		String minString = null;
		if (min < 10) {
			minString = "0" + min;
		} else {
			minString = String.valueOf(min);
		}
		String secString = null;
		if (sec < 10) {
			secString = "0" + sec;
		} else {
			secString = String.valueOf(sec);
		}
		
		return hourString + ":" + minString + ":" + secString;
	}

}
