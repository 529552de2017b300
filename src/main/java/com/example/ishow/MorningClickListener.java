/*
 * Sends the course-list back button to finish and the play-now button to openSavedPlayer; taps on
 * any other view are ignored.
 */
package com.example.ishow;

import android.view.View;

class MorningClickListener implements View.OnClickListener{

	final IshowCourseListMorningActivity activity;
	MorningClickListener(IshowCourseListMorningActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_courselist_back:
			activity.finish();
			break;
		case R.id.btn_courselist_toplaynow:
			activity.openSavedPlayer();
			break;

		default:
			break;
		}

	}
	
}
