/*
 * Runs VideoCourseAdapter's download steps on the handler's thread as worker threads report in.
 * Message 1 marks the static currentCourse as downloading at 0 percent, sets the global flag,
 * refreshes the list and starts the WAV conversion thread. Message 2 redraws the video activity's
 * list to show progress, and message 3 clears the flag and asks the user to check the network.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListVideoActivity;
import com.telrilio.config.AppConfig;
import com.telrilio.model.Course;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class CourseDownloadHandler extends Handler {
	final VideoCourseAdapter adapter;
	
	CourseDownloadHandler(VideoCourseAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
        	Course course = VideoCourseAdapter.currentCourse;
        	course.setDownloadState(1);
        	course.setDownProgress(0);
        	AppConfig.isDownloading = true;
        	adapter.notifyDataSetChanged();
        	
        	// 开始本地播放文件转换
        	Thread convertThread = new Thread(adapter.convertTask);
        	convertThread.start();
        	TaskManager.getInstance().addTask(convertThread);
        	break;
        case 2:
        	if (IshowCourseListVideoActivity.adapter != null) {
        		IshowCourseListVideoActivity.adapter.notifyDataSetChanged();
        	}
        	
        	break;
        case 3:
        	// 此时需要提示不能下载了，因为网络断开了
        	AppConfig.isDownloading = false;
        	AppUtils.showToast(adapter.context, "请检查网络");
        	break;
		}
	}
}
