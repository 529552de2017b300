/*
 * Click handler fixed to one list position; each tap calls CourseListAdapter.startDownload with
 * that position.
 */
package com.telrilio.courselist;

import android.view.View;

class AdvancedDownloadClickListener implements View.OnClickListener {
	final CourseListAdapter adapter;

	private final int position;

	AdvancedDownloadClickListener(CourseListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.startDownload(position);
	}
}
