/*
 * Lists courses saved locally, and each row shows a LocalCourse's level and title. On every bind
 * the left area fills the row and the right area gets a fixed width. A new listener is also
 * attached that sends right-area clicks to the constructor's ItemClickCallback with the row
 * position.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.model.LocalCourse;

import java.util.ArrayList;

public class LocalItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Width in pixels of each row's right area, since LinearLayout.LayoutParams widths are pixels.
	 */
	private int rightWidth = 0;
	ItemClickCallback callback = null;

	public LocalItemAdapter(Context context, int rightWidth,
							ArrayList items, ItemClickCallback itemClick) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.rightWidth = rightWidth;
		this.callback = itemClick;
	}

	/**
	 * Field initializers run before the constructor body, so the constructor's list replaces this
	 * one. Its elements must be LocalCourse, or getView throws ClassCastException.
	 */
	private ArrayList<LocalCourse> items = new ArrayList<LocalCourse>();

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_local_item, null);
			holder = new LocalViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.nameLittleText = (TextView) convertView
					.findViewById(R.id.item_name_little);
			holder.leftView = convertView.findViewById(R.id.item_left);
			holder.rightView = convertView.findViewById(R.id.item_right);
			convertView.setTag(holder);
		} else {
			// A reused row is reached through its tag; everything below runs on every bind, so no
			// value from the previous position remains.
			holder = (LocalViewHolder) convertView.getTag();
		}

		// 动态设置各布局的宽度
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.leftView.setLayoutParams(leftParams);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rightView.setLayoutParams(rightParams);
		// 为右侧布局设置监听
		holder.rightView.setOnClickListener(new LocalItemClickListener(this,
				position));
		LocalCourse mcontent = items.get(position);
		holder.nameText.setText(mcontent.getLevel());
		holder.nameLittleText.setText(mcontent.getTitle());

		return convertView;

	}

}
