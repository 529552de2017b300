/*
 * Handles worker messages on the adapter's construction thread. Message 1 puts the current course
 * in state 1 with progress 0 and redraws. It then starts a conversion thread on
 * adapter.convertTask and gives it to TaskManager. Message 2 redraws the activity's list. Message
 * 3 clears the downloading flag and shows a toast.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListMorningActivity;
import com.telrilio.config.AppConfig;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class MorningCourseHandler extends Handler {

	final MorningCourseAdapter adapter;

	MorningCourseHandler(MorningCourseAdapter adapter){
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 下载成功

			MorningCourseAdapter.currentCourse.setDownloadState(1);
			MorningCourseAdapter.currentCourse.setDownProgress(0);
			AppConfig.isDownloading = true;// 正在下载转码开关：
			adapter.notifyDataSetChanged();
			Thread convertThread = new Thread(adapter.convertTask);
			convertThread.start();
			TaskManager.getInstance().addTask(convertThread);

			break;
		case 2: // 下载中

			// The redraw uses the activity's static adapter field and is skipped while that field
			// is null.
			if(IshowCourseListMorningActivity.adapter!=null){
				IshowCourseListMorningActivity.adapter.notifyDataSetChanged();
			}

			break;
		case 3: // 下载失败
			AppConfig.isDownloading = false;
			AppUtils.showToast(adapter.context, "请检查网络");
			break;
		}
	}

}
