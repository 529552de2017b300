/*
 * Opens IshowPlayerActivity for a tapped row of the course list. The row position indexes the
 * static HomeFragment.highCourses, so the rows shown must be in that list's order. The course id,
 * title, filename and description are passed as the course_id, course_name, playpath and
 * course_text extras.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Course;

class HighItemClickListener implements AdapterView.OnItemClickListener {
	final IshowCourseListHighActivity activity;
	
	HighItemClickListener(IshowCourseListHighActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Course course = (Course) HomeFragment.highCourses.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, IshowPlayerActivity.class);
		intent.putExtra("course_id", course.getCourseId());
		intent.putExtra("course_name", course.getCourseTitle());
		intent.putExtra("playpath", course.getFilename());
		intent.putExtra("course_text", course.getDescription());
		activity.startActivity(intent);
	}
}
