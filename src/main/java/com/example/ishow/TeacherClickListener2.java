/*
 * Handles clicks on IshowCourseListDetailTeacherActivity: the back button finishes it, the
 * play-now button calls its openPlayerIfSaved, and any other view id does nothing.
 */
package com.example.ishow;

import android.view.View;

class TeacherClickListener2 implements View.OnClickListener {
	final IshowCourseListDetailTeacherActivity activity;
	
	TeacherClickListener2(IshowCourseListDetailTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_courselist_back:
			activity.finish();
			break;
		case R.id.btn_courselist_toplaynow:
			activity.openPlayerIfSaved();
			break;
		}
	}
}
