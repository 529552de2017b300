/*
 * Supplies the speed wheel with one text item per speed string, reading AppConfig.speedValues on
 * every call.
 */
package com.telrilio.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.config.AppConfig;
import com.telrilio.spinnerwheel.WheelViewAdapter;

/**
 * One wheel item per AppConfig.speedValues entry, in the same order, so a wheel index is a
 * speedValues index.
 */
public class SpeedWheelAdapter extends WheelViewAdapter {
	private LayoutInflater inflater;

	public SpeedWheelAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemsCount() {
		// Follows the array's length, so the wheel always has exactly one item per speed.
		return AppConfig.speedValues.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// AbstractWheel passes null here, so each call inflates a new item view.
			convertView = inflater.inflate(R.layout.ishow_speed_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_speed_item)).setText(AppConfig.speedValues[index]);
		return convertView;
	}
}
