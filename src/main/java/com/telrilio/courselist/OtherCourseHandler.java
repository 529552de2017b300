/*
 * Runs the main-thread side of a download for OtherCourseListAdapter. What 1 marks the current
 * course as downloading and starts downloadTask on a new thread registered with TaskManager. What
 * 2 refreshes the activity's list, and what 3 clears the busy flag and warns about the network.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListOtherActivity;
import com.telrilio.config.AppConfig;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class OtherCourseHandler extends Handler {
	
	final OtherCourseListAdapter adapter;
	
	OtherCourseHandler(OtherCourseListAdapter adapter){
		this.adapter = adapter;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Reads the static currentCourse rather than msg.obj; both hold the course that
			// startDownload picked.
			adapter.currentCourse.setDownloadState(1);
			adapter.currentCourse.setDownProgress(0);
			adapter.notifyDataSetChanged();
			AppConfig.isDownloading = true;
			Thread task = new Thread(adapter.downloadTask);
			task.start();
			TaskManager.getInstance().addTask(task);
			break;
		case 2:
			// Refreshes the activity's static adapter, which need not be this instance, and skips
			// the refresh while it is null.
			if (IshowCourseListOtherActivity.adapter != null) {
				IshowCourseListOtherActivity.adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			AppConfig.isDownloading = false;
			AppUtils.showToast(adapter.context, "请检查网络");
			break;
		}
	}
}
