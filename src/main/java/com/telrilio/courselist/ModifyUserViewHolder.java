/*
 * Holds an item row's layout, text and tick views for ModifyUserAdapter, stored on the row's view
 * tag.
 */
package com.telrilio.courselist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ModifyUserViewHolder {
	LinearLayout itemLayout;
	TextView contentView;
	ImageView checkedView;
	final ModifyUserAdapter adapter;
	
	ModifyUserViewHolder(ModifyUserAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
