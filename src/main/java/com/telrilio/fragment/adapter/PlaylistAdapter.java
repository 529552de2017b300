/*
 * Adapts the playlist for a list view: each row shows a course title, and the entry whose
 * isSelected is true gets a coloured background.
 */
package com.telrilio.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.model.CourseChild;

import java.util.ArrayList;

/**
 * Rows of the player's playlist. The list is kept by reference, so edits to it show after
 * notifyDataSetChanged; the row of the entry marked selected is highlighted.
 */
public class PlaylistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CourseChild> playList;

	public PlaylistAdapter(Context context, ArrayList<CourseChild> playList) {
		inflater = LayoutInflater.from(context);
		this.playList = playList;
	}

	@Override
	public int getCount() {
		return playList.size();
	}

	@Override
	public Object getItem(int position) {
		return playList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row gets the parent's layout
			// params; recycled rows skip this.
			convertView = inflater.inflate(R.layout.ishow_playlist_item, parent, false);
		}
		CourseChild child = playList.get(position);
		((TextView) convertView.findViewById(R.id.tv_playlist_title)).setText(child.getCourseTitle());
		// Both branches set a colour because a recycled row may still carry the highlight of
		// another entry.
		convertView.setBackgroundColor(child.isSelected() ? 0x5547aeb7 : Color.TRANSPARENT);
		return convertView;
	}
}
