/*
 * Caches the four views of one course row, so recycled rows are filled without new lookups.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class MiddleViewHolder {
	
	TextView countText;
	TextView titleText;
	ProgressBar progressBar;
	ImageButton downloadButton;
	
	final MiddleCourseAdapter adapter;
	
	MiddleViewHolder(MiddleCourseAdapter adapter){
		this.adapter = adapter;
	}
	
}
