/*
 * Passes a click on a course row's download button, with the row's bound position, to the
 * adapter's startDownload.
 */
package com.telrilio.courselist;

import android.view.View;

class MorningItemClickListener implements View.OnClickListener{
	private final int position;
	final MorningCourseAdapter adapter;
	MorningItemClickListener(MorningCourseAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//点击后调用startDownload方法
		adapter.startDownload(position);
	}
	
}
