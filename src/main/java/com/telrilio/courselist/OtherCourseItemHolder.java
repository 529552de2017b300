/*
 * Caches one course row's four child views; OtherCourseListAdapter.getView keeps it as the row tag
 * for reuse.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class OtherCourseItemHolder {
	TextView countView;
	TextView titleView;
	ProgressBar progressBar;
	ImageButton downloadButton;
	
	final OtherCourseListAdapter owner;
	
	OtherCourseItemHolder(OtherCourseListAdapter owner){
		this.owner = owner;
	}
}
