/*
 * Holds a course row's count, title, progress bar and download button views, along with a
 * reference to a CourseListAdapter.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class AdvancedCourseViewHolder {
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
	final CourseListAdapter adapter;
	
	AdvancedCourseViewHolder(CourseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
