/*
 * Converts each file of the static currentCourse from MP3 to WAV in list order and reports
 * progress through the adapter's handler. It needs the content thread to have filled the course's
 * download list first, which TranningHandler ensures by starting it only on message 1. If
 * AppConfig.isDownloading is cleared elsewhere, the loop stops before the next file. After the
 * last file it marks the course done, clears the flag and stores the content JSON as a local
 * course.
 */
package com.telrilio.courselist;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.model.LocalCourse;
import com.telrilio.util.AppUtils;
import com.max.demo.MixManager;

import java.util.ArrayList;

/**
 * 下载课程文件并转格式的线程
 */
class TranningConvertTask implements Runnable {
	final TranningCourseAdapter adapter;

	TranningConvertTask(TranningCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 遍历需要下载的文件列表
		ArrayList downloadFiles = TranningCourseAdapter.currentCourse.getDownloadFiles();
		adapter.totalCount = downloadFiles.size();
		// 下载状态被取消时,任务终止
		for (int i = 0; i < downloadFiles.size() && AppConfig.isDownloading; i++) {
			String mp3Path = AppUtils.getLocalPath((String) downloadFiles.get(i), adapter.context);
			MixManager mix = new MixManager();
			// 转换成wav
			String wavPath = adapter.createWavPath(mp3Path);
			if (wavPath != null) {
				mix.TransMp3ToWav(mp3Path, wavPath, adapter.bitrate, 1, 255);
				// ----- 转换文件成功，更新进度 ---------
				int progress = ((i+1)*100)/adapter.totalCount;
				TranningCourseAdapter.currentCourse.setDownProgress(progress);
				if(i == adapter.totalCount -1){
					// ----- 终于，下载完成了 ---------
					TranningCourseAdapter.currentCourse.setDownProgress(100);
					TranningCourseAdapter.currentCourse.setDownloadState(2);
					
					// 下载状态恢复到未下载状态
					AppConfig.isDownloading = false;
					
					// 把已经下载完成的课程加入到本地数据库
					LocalCourse localCourse = new LocalCourse();
					localCourse.setCourseId(TranningCourseAdapter.currentCourse.getCourseId());
					localCourse.setLevel("集训营课程");
					localCourse.setTitle(TranningCourseAdapter.currentCourse.getCourseTitle());
					localCourse.setValue(adapter.contentJson);
					
					CourseDao.getInstance(adapter.context).insertCourse(localCourse);
				}
				
				// 更新adapter,叫醒课程列表
				if(i < adapter.totalCount){
					adapter.handler.sendEmptyMessage(2);
				}
			}else{
				// 文件不可用: the download ends, and message 3 clears the flag and tells the user.
				adapter.handler.sendEmptyMessage(3);
				break;
			}
		}
	}
}
