package com.telrilio.courselist;

import com.max.demo.MixManager;

import java.util.ArrayList;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.util.AppUtils;
import com.telrilio.model.LocalCourse;

/**
 * Downloads and converts the current course's files in order. Clearing AppConfig.isDownloading stops
 * the loop before the next file.
 */
class OtherDownloadRunnable implements Runnable {
	
	final OtherCourseListAdapter adapter;
	
	OtherDownloadRunnable(OtherCourseListAdapter adapter){
		this.adapter = adapter;
	}
	
	public void run() {
		ArrayList<String> mp3list = OtherCourseListAdapter.currentCourse.getDownloadFiles();
		adapter.count = mp3list.size();
		int i = 0;
		// 遍历文件列表
		while (i < mp3list.size() && AppConfig.isDownloading) {
				String downloadTarget = AppUtils.getLocalPath(mp3list.get(i), adapter.context);
				String wavName = adapter.toWavPath(downloadTarget);
				if (wavName != null) {
				new MixManager().TransMp3ToWav(downloadTarget,wavName,adapter.mixLimit, 1, 255);
				// Integer progress: 3 files give 33, 66, 100.
				int progress = (i + 1) * 100 / adapter.count;
				OtherCourseListAdapter.currentCourse.setDownProgress(progress);
				// After the last file the course is marked done, the flag cleared and the course
				// stored locally.
				if (i == adapter.count - 1) {// 最后一个
					OtherCourseListAdapter.currentCourse.setDownProgress(100);
					OtherCourseListAdapter.currentCourse.setDownloadState(2);
					// 完成下载
					AppConfig.isDownloading = false;
					LocalCourse localCourse = new LocalCourse();
					localCourse.setCourseId(OtherCourseListAdapter.currentCourse.getCourseId());
					localCourse.setLevel("其他课程");
					localCourse.setTitle(OtherCourseListAdapter.currentCourse.getCourseTitle());
					localCourse.setValue(adapter.contentJson);
					CourseDao.getInstance(adapter.context).insertCourse(localCourse);
				}
				if (i < adapter.count) {
					// Message 2 lets the handler refresh the list on its own thread.
					adapter.messageHandler.sendEmptyMessage(2);
				}
				i++;
			} else {
				// A file that could not be downloaded ends the download; message 3 clears the flag
				// and tells the user.
				adapter.messageHandler.sendEmptyMessage(3);
				break;
			}
		}
	}
}
