/*
 * Keeps a row's four child views. They are set once when getView inflates the row and read back
 * from the view's tag when the row is reused.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * iShow课程列表的 ListView 的 Item Holder
 * */
class TranningViewHolder {
	final TranningCourseAdapter adapter;
	
	TranningViewHolder(TranningCourseAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
}
