package com.telrilio.courselist;

import com.max.demo.MixManager;
import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.model.Course;
import com.telrilio.model.LocalCourse;
import com.telrilio.util.AppUtils;

import java.util.ArrayList;

/**
 * Converts each file of the static currentCourse to WAV, in order, on a worker thread. The loop
 * stops early once AppConfig.isDownloading turns false.
 */
class WavConvertRunnable implements Runnable {
	final VideoCourseAdapter adapter;

	WavConvertRunnable(VideoCourseAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		Course course = VideoCourseAdapter.currentCourse;
		ArrayList videos = course.getDownloadFiles();
		
		adapter.totalFiles = videos.size();
		for (int i = 0; i < videos.size() && AppConfig.isDownloading; i++) {
			// 得到具体的本地路径
			String videoPath = AppUtils.getLocalPath((String) videos.get(i), adapter.context);
			String wavPath = adapter.createWavPath(videoPath);
			if (wavPath != null) {
				MixManager mixManager = new MixManager();
				mixManager.TransMp3ToWav(videoPath, wavPath, adapter.convertBufferSize, 1, 255);
				// Integer percent after each file, e.g. 2 of 3 files gives 66.
				int progress = (i + 1) * 100 / adapter.totalFiles;
				course.setDownProgress(progress);
				
				// After the last file, mark the course done, release the download flag and save
				// the fetched JSON locally under this level label.
				if (i == adapter.totalFiles - 1) {
					course.setDownProgress(100);
					course.setDownloadState(2);
					AppConfig.isDownloading = false;
					
					// 存入本地数据库
					LocalCourse localCourse = new LocalCourse();
					localCourse.setCourseId(course.getCourseId());
					localCourse.setLevel("影视");
					localCourse.setTitle(course.getCourseTitle());
					localCourse.setValue(adapter.courseContent);
					CourseDao.getInstance(adapter.context).insertCourse(localCourse);
				}
				
				
				if (i < adapter.totalFiles) {
					// Message 2 makes the handler redraw the list with the new progress.
					adapter.downloadHandler.sendEmptyMessage(2);
				}
			} else {
				// A file that could not be downloaded ends the download; message 3 clears the flag
				// and tells the user.
				adapter.downloadHandler.sendEmptyMessage(3);
				break;
			}
		}
	}
}
