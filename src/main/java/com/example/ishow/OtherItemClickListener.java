/*
 * Opens IshowPlayerActivity for the tapped row, using the course at that position in
 * HomeFragment.otherCourses, which must match the adapter's rows. Besides id, title, file name as
 * playpath, and description, it also passes the course image URL under course_video and logs the
 * file name.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Course;
import com.telrilio.util.AppLogger;

class OtherItemClickListener implements AdapterView.OnItemClickListener{
	final IshowCourseListOtherActivity activity;
	OtherItemClickListener(IshowCourseListOtherActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLogger.log("onItemClick", null);
		Course course=(Course)HomeFragment.otherCourses.get(position);
		Intent intent = new Intent();
		intent.setClass(activity,
				IshowPlayerActivity.class);
		intent.putExtra("course_id",course.getCourseId());
		intent.putExtra("course_name",
				course.getCourseTitle());
		intent.putExtra("playpath",
				course.getFilename());
		AppLogger.log(course.getFilename()+"音频播放地址", null);
		intent.putExtra("course_text",course.getDescription());
		intent.putExtra("course_video", course.getImageUrl());
		activity.startActivity(intent);
	}

}
