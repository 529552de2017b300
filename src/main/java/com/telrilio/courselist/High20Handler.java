/*
 * Handles download messages for a CourseListAdapter on its own thread. Message 1 marks
 * currentCourse as downloading at 0%, sets the global flag, redraws the list, and then runs the
 * adapter's downloadTask on a new thread registered with TaskManager.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListHigh20Activity;
import com.telrilio.config.AppConfig;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class High20Handler extends Handler{
	final CourseListAdapter adapter;

	High20Handler(CourseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 获取文件列表成功
			CourseListAdapter.currentCourse.setDownloadState(1);
			CourseListAdapter.currentCourse.setDownProgress(0);
			AppConfig.isDownloading = true;
			adapter.notifyDataSetChanged();
			Thread thread = new Thread(adapter.downloadTask);
			thread.start();
			TaskManager.getInstance().addTask(thread);
			
			break;
		case 2:
			// Message 2 refreshes the adapter held in the activity's static field, which may be
			// null when that screen is not open.
			if(IshowCourseListHigh20Activity.adapter != null){
				IshowCourseListHigh20Activity.adapter.notifyDataSetChanged();
			}
			break;
		case 3:// 下载失败
			// This ends the failed download and shows the network toast; falling into default does
			// nothing more.
			AppConfig.isDownloading = false;
			AppUtils.showToast(adapter.context, "请检查网络");
		default:
			break;
		}
	}
}
