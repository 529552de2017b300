/*
 * Routes clicks on the course list screen: the back button closes the activity and the play-now
 * button calls its openSavedPlayer.
 */
package com.example.ishow;

import android.view.View;

class CourseListClickListener implements View.OnClickListener
{
	final IshowCourseListVideoActivity activity;

	CourseListClickListener(IshowCourseListVideoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_courselist_back:
			this.activity.finish();
			break;
		case R.id.btn_courselist_toplaynow:
			this.activity.openSavedPlayer();
			break;
		}
	}
}
