/*
 * Holds a row's four child views. They are filled when getView inflates the row and fetched back
 * from the view's tag on reuse.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * iShow课程列表的 ListView 的 Item Holder
 * */
class Video20ViewHolder {
	final Video20CourseAdapter adapter;
	
	Video20ViewHolder(Video20CourseAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
}
