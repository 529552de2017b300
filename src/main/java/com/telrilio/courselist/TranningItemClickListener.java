/*
 * Holds the row position captured when getView runs, so a tap on that row's button calls
 * downloadCourse for the same position.
 */
package com.telrilio.courselist;

import android.view.View;

class TranningItemClickListener implements View.OnClickListener{
	
	final TranningCourseAdapter adapter;
	private final int position;
	
	
	TranningItemClickListener(TranningCourseAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.downloadCourse(position);
	}

}
