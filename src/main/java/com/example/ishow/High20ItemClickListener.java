/*
 * Opens IshowPlayerActivity for a tapped row of the course list. The row position indexes the
 * static HomeFragment.high20Courses, so the rows shown must be in that list's order. The course
 * id, title, description and filename are passed as the course_id, course_name, course_text and
 * playpath extras.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Course;

class High20ItemClickListener implements AdapterView.OnItemClickListener {
	final IshowCourseListHigh20Activity activity;
	
	High20ItemClickListener(IshowCourseListHigh20Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Course course = (Course) HomeFragment.high20Courses.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, IshowPlayerActivity.class);
		intent.putExtra("course_id", course.getCourseId());
		intent.putExtra("course_name", course.getCourseTitle());
		intent.putExtra("course_text", course.getDescription());
		intent.putExtra("playpath", course.getFilename());
		activity.startActivity(intent);
	}
}
