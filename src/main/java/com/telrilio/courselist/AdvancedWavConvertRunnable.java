package com.telrilio.courselist;

import com.max.demo.MixManager;
import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.model.Course;
import com.telrilio.model.LocalCourse;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import java.util.ArrayList;

/**
 * The same conversion loop as WavConvertRunnable, driven by CourseListAdapter's static
 * currentCourse, count, mixLimit and messageHandler. It stops once AppConfig.isDownloading turns
 * false.
 */
class AdvancedWavConvertRunnable implements Runnable {
	final CourseListAdapter adapter;

	AdvancedWavConvertRunnable(CourseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		Course course = CourseListAdapter.currentCourse;
		ArrayList files = course.getDownloadFiles();

		adapter.count = files.size();
		for (int i = 0; i < files.size() && AppConfig.isDownloading; i++) {
			// 得到具体的本地路径
			String mp3Path = AppUtils.getLocalPath((String) files.get(i), adapter.context);
			AppLogger.log("高级课程" + mp3Path, null);
			MixManager mixManager = new MixManager();
			String wavPath = adapter.toWavPath(mp3Path);
			if (wavPath != null) {
				mixManager.TransMp3ToWav(mp3Path, wavPath, adapter.mixLimit, 1, 255);
				// Integer percent after each file, e.g. 1 of 4 files gives 25.
				int progress = (i + 1) * 100 / adapter.count;
				course.setDownProgress(progress);

				// After the last file, mark the course done, release the download flag and save
				// the fetched JSON locally under this level label.
				if (i == adapter.count - 1) {
					course.setDownProgress(100);
					course.setDownloadState(2);
					AppConfig.isDownloading = false;
					
					// 存入本地数据库
					LocalCourse localCourse = new LocalCourse();
					localCourse.setCourseId(course.getCourseId());
					localCourse.setLevel("高级2.0");
					localCourse.setTitle(course.getCourseTitle());
					localCourse.setValue(adapter.contentJson);
					
					CourseDao.getInstance(adapter.context).insertCourse(localCourse);
				}

				if (i < adapter.count) {
					// Message 2 asks the handler to redraw progress.
					adapter.messageHandler.sendEmptyMessage(2);
				}
			} else {
				// A file that could not be downloaded ends the download; message 3 clears the flag
				// and tells the user.
				adapter.messageHandler.sendEmptyMessage(3);
				break;
			}
		}
	}
}
