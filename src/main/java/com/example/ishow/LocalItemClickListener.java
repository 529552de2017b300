/*
 * Opens IshowPlayerActivity for a tapped downloaded course from the activity's localCourses. It
 * passes the course's id, title and play path, plus an empty course text, as extras.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.LocalCourse;

import org.json.JSONException;
import org.json.JSONObject;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final IshowCourseListLocalActivity activity;
	
	LocalItemClickListener(IshowCourseListLocalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		LocalCourse course = activity.localCourses.get(position);
		data.setClass(activity, IshowPlayerActivity.class);
		data.putExtra("course_id", course.getCourseId());
		data.putExtra("course_name", course.getTitle());
		String playPath = "";
		try {
			// The play path is the "path" key of the course's JSON value. If that key is missing
			// or the value is not JSON, the error is printed and an empty path is sent.
			JSONObject object = new JSONObject(course.getValue());
			playPath = object.getString("path");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		data.putExtra("playpath", playPath);
		data.putExtra("course_text", ""); // 无课程正文
		activity.startActivity(data);
	}
}
