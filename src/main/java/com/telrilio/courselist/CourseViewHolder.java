/*
 * Holds a course row's count, title, progress bar and download button views for
 * VideoCourseAdapter, kept on the row's view tag.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class CourseViewHolder {
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
	final VideoCourseAdapter adapter;

	CourseViewHolder(VideoCourseAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
