/*
 * Caches the title view of one teacher course row for reuse.
 */
package com.telrilio.courselist;

import android.widget.TextView;

class TeacherCourseItemHolder {
	TextView titleView;
	
	final TeacherCourseListAdapter owner;
	
	TeacherCourseItemHolder(TeacherCourseListAdapter owner){
		this.owner = owner;
	}
}
