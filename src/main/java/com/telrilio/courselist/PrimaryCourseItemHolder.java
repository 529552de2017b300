/*
 * Caches the unit, title, progress bar and button views of one course row;
 * PrimaryCourseListAdapter.getView keeps it as the row tag.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class PrimaryCourseItemHolder {
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
	
	final PrimaryCourseListAdapter owner;
	
	PrimaryCourseItemHolder(PrimaryCourseListAdapter owner){
		this.owner = owner;
	}
}
