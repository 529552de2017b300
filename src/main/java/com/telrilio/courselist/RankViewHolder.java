/*
 * Holds one ranking row's rank image and text, head icon, name, school and time views for
 * RankListAdapter's view tag.
 */
package com.telrilio.courselist;

import android.widget.ImageView;
import android.widget.TextView;

import com.telrilio.view.RoundedCornerImageView;

class RankViewHolder {
	ImageView rankImage;
	TextView rankText;
	RoundedCornerImageView headIcon;
	TextView nameView;
	TextView schoolView;
	TextView timeView;
	final RankListAdapter adapter;
	
	RankViewHolder(RankListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
