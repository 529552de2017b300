/*
 * Logs the tapped position, then opens IshowPlayerActivity for that row. It looks the course up in
 * HomeFragment.morningCourses by position, so that list must match the adapter's rows, or the
 * lookup is wrong or out of range. It passes id, title, file name as playpath, and description.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Course;
import com.telrilio.util.AppLogger;
import com.telrilio.util.LogTag;

class MorningItemClickListener implements AdapterView.OnItemClickListener{
	final IshowCourseListMorningActivity activity;
	MorningItemClickListener(IshowCourseListMorningActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLogger.log("你点击了晨读acivity的listItem--"+"位置是："+position, LogTag.TAG);
		Course course=(Course)HomeFragment.morningCourses.get(position);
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
