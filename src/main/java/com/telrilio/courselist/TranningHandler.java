/*
 * Handles messages from the content thread and convert task on the adapter's thread. Message 1
 * marks the course as downloading at 0% and starts convertTask on a thread registered with
 * TaskManager. Message 2 refreshes the activity's static adapter when one is present. Message 3
 * clears AppConfig.isDownloading and shows a network toast.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.example.ishow.IshowCourseListTranningActivity;
import com.telrilio.config.AppConfig;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

class TranningHandler extends Handler{
	final TranningCourseAdapter adapter;

	TranningHandler(TranningCourseAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 获取文件列表成功
			TranningCourseAdapter.currentCourse.setDownloadState(1);
			TranningCourseAdapter.currentCourse.setDownProgress(0);
			AppConfig.isDownloading = true;
			adapter.notifyDataSetChanged();
			Thread thread = new Thread(adapter.convertTask);
			thread.start();
			TaskManager.getInstance().addTask(thread);
			
			break;
		case 2:
			if(IshowCourseListTranningActivity.adapter != null){
				IshowCourseListTranningActivity.adapter.notifyDataSetChanged();
			}
			break;
		case 3:// 下载失败
			AppConfig.isDownloading = false;
			AppUtils.showToast(adapter.context, "请检查网络");
		default:
			break;
		}
	}
}
