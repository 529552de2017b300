package com.telrilio.courselist;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches a course row's child views; stored as the row's tag so recycled rows skip findViewById.
 */
class CourseListItemHolder {
	//课程单元
	TextView countView;
	//课程标题
	TextView titleView;
	//进度条
	ProgressBar progressBar;
	//下载键
	ImageButton downloadButton;
	
	final MorningCourseAdapter owner;
	
	CourseListItemHolder(MorningCourseAdapter owner){
		this.owner = owner;
	}
}
