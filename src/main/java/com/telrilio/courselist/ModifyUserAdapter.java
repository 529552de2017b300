/*
 * Shows a list of item maps as rows of text with a tick mark. Each map supplies "content" for the
 * text and "check" as the string "true" or "false" for the selected look. It also supplies "id" as
 * a numeric string used as the row id.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ishow.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifyUserAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;

	public ModifyUserAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		// The id entry must be a decimal string, e.g. "12" gives 12; a null or non-numeric value
		// makes Long.parseLong throw.
		return Long.parseLong((String) ((HashMap) items.get(position)).get("id"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ModifyUserViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_modifyuser_basic2_item, null);
			viewHolder = new ModifyUserViewHolder(this);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_modifyuser_basic2_item);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_modifyuser_basic2_item_content);
			viewHolder.checkedView = (ImageView) convertView.findViewById(R.id.iv_modifyuser_basic2_item_checked);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ModifyUserViewHolder) convertView.getTag();
		}

		HashMap item = (HashMap) items.get(position);
		viewHolder.contentView.setText((CharSequence)item.get("content"));
		String checked = (String)item.get("check");
		// A checked item shows the tick on the cover background, while an unchecked one hides the
		// tick with INVISIBLE, keeping its layout space. Any other value, including null, leaves
		// the recycled row's previous look.
		if ("false".equals(checked)) {
			viewHolder.checkedView.setVisibility(View.INVISIBLE);
			viewHolder.itemLayout.setBackgroundResource(R.color.transparent);
		} else if ("true".equals(checked)) {
			viewHolder.checkedView.setVisibility(View.VISIBLE);
			viewHolder.itemLayout.setBackgroundResource(R.drawable.cover);
		}

		return convertView;
	}

}
