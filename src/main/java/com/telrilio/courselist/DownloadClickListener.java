/*
 * Click handler fixed to one list position; each tap calls VideoCourseAdapter.startDownload, which
 * refuses while another download runs.
 */
package com.telrilio.courselist;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	private final int position;
	final VideoCourseAdapter adapter;

	DownloadClickListener(VideoCourseAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.startDownload(position);
	}
}
