/*
 * Holds the text views and the left and right areas of one local row, so reused rows skip the view
 * lookups.
 */
package com.telrilio.courselist;

import android.view.View;
import android.widget.TextView;

class LocalViewHolder {
	// 课程级别
	TextView nameText;
	TextView nameLittleText;
	// 左右布局
	View leftView;
	View rightView;
	
	final LocalItemAdapter adapter;
	
	LocalViewHolder(LocalItemAdapter adapter){
		this.adapter = adapter;
	}
}
