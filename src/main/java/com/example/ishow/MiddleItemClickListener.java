/*
 * Opens IshowPlayerActivity for the tapped row. It looks the course up in
 * HomeFragment.middleCourses by row position, so that list must match the adapter's rows. It
 * passes the course id, title, file name as playpath, and description.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Course;

class MiddleItemClickListener implements AdapterView.OnItemClickListener{
	final IshowCourseListMiddleActivity activity;
	MiddleItemClickListener(IshowCourseListMiddleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Course course=(Course)HomeFragment.middleCourses.get(position);
		Intent intent = new Intent();
		intent.setClass(activity,
				IshowPlayerActivity.class);
		intent.putExtra("course_id",course.getCourseId());
		intent.putExtra("course_name",
				course.getCourseTitle());
		intent.putExtra("playpath",
				course.getFilename());
		intent.putExtra("course_text",course.getDescription());
		activity.startActivity(intent);
	}
}
