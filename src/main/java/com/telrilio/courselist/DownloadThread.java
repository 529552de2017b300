/*
 * Downloads one CourseDetail's file off the UI thread. When storage was ready it records the
 * returned name in the adapter's shared downloadedFiles set, then posts message 1 so the handler
 * redraws the rows.
 */
package com.telrilio.courselist;

import com.telrilio.model.CourseDetail;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

class DownloadThread extends Thread {
	final CourseListAdapter2 adapter;
	private CourseDetail item;

	public DownloadThread(CourseListAdapter2 adapter,CourseDetail item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void run() {
		String fileName = AppUtils.downloadFile(item.filename, adapter.context);
		if (adapter.downloadedFiles != null) {
			adapter.downloadedFiles.add(fileName);
		}
		AppLogger.log(fileName + "Adapter", null);
		
		adapter.handler.sendEmptyMessage(1);

	}

}
