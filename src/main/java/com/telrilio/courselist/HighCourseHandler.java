/*
 * Runs on the thread that built it and turns worker messages into UI work. Message 1 marks the
 * current course as downloading, redraws and starts the conversion thread. Message 2 redraws the
 * activity's list. Message 3 clears the downloading flag and shows a toast.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListHighActivity;
import com.telrilio.config.AppConfig;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class HighCourseHandler extends Handler{
	
	final CourseListAdapter3 adapter;
	
	HighCourseHandler(CourseListAdapter3 adapter){
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 下载成功
			CourseListAdapter3.currentCourse
					.setDownloadState(1);
			CourseListAdapter3.currentCourse.setDownProgress(0);
			// The flag stays set through conversion, so startDownload turns away any other course
			// until the task clears it.
			AppConfig.isDownloading = true;
			adapter.notifyDataSetChanged();

			Thread convertThread = new Thread(adapter.convertTask);
			convertThread.start();

			TaskManager.getInstance().addTask(convertThread);

			break;
		case 2: // 下载中
			if (IshowCourseListHighActivity.adapter != null) {
				IshowCourseListHighActivity.adapter.notifyDataSetChanged();
			}
			break;
		case 3: // 下载失败
			AppConfig.isDownloading = false;
			AppUtils.showToast(adapter.context, "请检查网络");
			break;
		}
	}
	
}
