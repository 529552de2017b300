/*
 * Handles a click on a course row's download button by passing the row position it was bound with
 * to the adapter's startDownload.
 */
package com.telrilio.courselist;

import android.view.View;

class HighItemClickListener implements View.OnClickListener {

	private final int position;
	final CourseListAdapter3 adapter;

	HighItemClickListener(CourseListAdapter3 adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 点击后调用startDownload方法
		adapter.startDownload(position);
	}

}
