/*
 * Holds the views of one course row, so a recycled row skips the findViewById lookups.
 */
package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

class HighViewHolder {
	
	final CourseListAdapter3 adapter;
	
	HighViewHolder(CourseListAdapter3 adapter){
		this.adapter = adapter;
	}
	
	// 课程单元
	TextView countText;
	// 课程标题
	TextView titleText;
	// 进度条
	ProgressBar progressBar;
	// 下载键
	ImageButton downloadButton;

}
