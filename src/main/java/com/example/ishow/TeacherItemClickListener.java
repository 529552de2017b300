/*
 * Opens IshowCourseListDetailTeacherActivity for the tapped row. The row is a Pair from
 * HomeFragment.courses, and its key and value become course_id and course_name. The mobile extra
 * this screen was started with is passed on, and is null if it had none.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.Pair;
import com.telrilio.util.AppLogger;

class TeacherItemClickListener implements AdapterView.OnItemClickListener{
	final IshowCourseListTeacherActivity activity;
	TeacherItemClickListener(IshowCourseListTeacherActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Pair pair=(Pair)HomeFragment.courses.get(position);
		Intent intent=new Intent();
		intent.setClass(activity, IshowCourseListDetailTeacherActivity.class);
		intent.putExtra("course_id", pair.key);
		intent.putExtra("course_name", pair.value);
		intent.putExtra("mobile", activity.getIntent().getStringExtra("mobile"));
		AppLogger.log(pair.value+"---"+pair.key, null);
		activity.startActivity(intent);
	}
}
