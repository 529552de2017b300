/*
 * Runs on the adapter's thread. Message 1 from DownloadThread redraws the list so newly downloaded
 * rows hide their button, and message 3 shows a network toast.
 */
package com.telrilio.courselist;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class CourseListHandler extends Handler{

	final CourseListAdapter2 adapter;

	CourseListHandler(CourseListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 下载成功
			adapter.notifyDataSetChanged();
			break;
		case 3:// 下载失败
			AppUtils.showToast(adapter.context, "请检查网络");
		default:
			break;
		}
	}
	
}
