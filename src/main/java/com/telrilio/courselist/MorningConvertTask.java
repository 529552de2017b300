/*
 * Converts each mp3 of the current course to wav on a worker thread started by message 1. A wav
 * path is made beside each file, the file is converted, progress goes on the course and message 2
 * triggers a redraw. The final file sets state 2 and progress 100, clears the global flag and
 * writes the content reply to the local database. A null wav path sends message 3 and breaks out.
 */
package com.telrilio.courselist;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.util.AppUtils;
import com.telrilio.model.LocalCourse;
import com.max.demo.MixManager;

import java.util.ArrayList;

class MorningConvertTask implements Runnable{
	
	final MorningCourseAdapter adapter;
	
	MorningConvertTask(MorningCourseAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 当前文件路径列表：
		ArrayList<String>  filenameArr = MorningCourseAdapter.currentCourse
				.getDownloadFiles();
		adapter.totalCount = filenameArr.size();

		// Another thread clearing AppConfig.isDownloading ends the loop before the next file.
		for (int i = 0; i < filenameArr.size() && AppConfig.isDownloading; i++) {
			// 先将下载下来的mp3文件转码， 再返回wav路径
			String mp3Path = AppUtils.getLocalPath(filenameArr.get(i),
					adapter.context);
			MixManager mixManager = new MixManager();
			// 把mp3转换成wav
			String wavPath = adapter.createWavPath(mp3Path);
			if (wavPath != null) {
				mixManager.TransMp3ToWav(mp3Path, wavPath, adapter.timeout, 1, 255);
				// 将转码进度传出去
				int progress = (i + 1) * 100 / adapter.totalCount;
				MorningCourseAdapter.currentCourse.setDownProgress(progress);
				// 最后一个文件
				if (i == adapter.totalCount - 1) {
					MorningCourseAdapter.currentCourse.setDownProgress(100);
					MorningCourseAdapter.currentCourse.setDownloadState(2);
					AppConfig.isDownloading = false;
					
					// 课程下载转码完成后要把孩子内容写入本地数据库：
					LocalCourse localcourse = new LocalCourse();
					localcourse.setCourseId(MorningCourseAdapter.currentCourse.getCourseId());
					localcourse.setLevel("晨读课程");
					localcourse.setTitle(MorningCourseAdapter.currentCourse.getCourseTitle());
					localcourse.setValue(adapter.contentJson);
					CourseDao.getInstance(adapter.context).insertCourse(localcourse);
					
					
				}

				if (i < adapter.totalCount) {
					adapter.handler
							.sendEmptyMessage(2);
				}
			} else {
				// A file that could not be downloaded ends the download; message 3 clears the flag
				// and tells the user.
				adapter.handler.sendEmptyMessage(3);
				break;
			}
		}

	}
	
}
