/*
 * Captures a row's position when getView runs, so a tap on that row's button calls downloadCourse
 * for that position.
 */
package com.telrilio.courselist;

import android.view.View;

class Video20ItemClickListener implements View.OnClickListener{
	
	final Video20CourseAdapter adapter;
	private final int position;
	
	
	Video20ItemClickListener(Video20CourseAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.downloadCourse(position);
	}

}
