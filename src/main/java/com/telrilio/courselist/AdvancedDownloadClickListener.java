package com.telrilio.courselist;

import android.view.View;

/**
 * Starts a CourseListAdapter download for the position captured when the row was bound.
 */
class AdvancedDownloadClickListener implements View.OnClickListener {
	final CourseListAdapter adapter;

	private final int position;

	AdvancedDownloadClickListener(CourseListAdapter courselistadapter, int i) {
		super();
		adapter = courselistadapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		adapter.startDownload(position);
	}
}
