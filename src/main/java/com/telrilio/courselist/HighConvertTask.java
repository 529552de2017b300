/*
 * Converts every downloaded mp3 of the current course to wav on the thread that the handler starts
 * on message 1. Each wav is made beside its mp3. After each file the course progress is updated
 * and message 2 asks for a redraw. The last file marks the course done, clears the global
 * downloading flag and saves the fetched content as a LocalCourse. A null wav path sends message 3
 * and stops the loop.
 */
package com.telrilio.courselist;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.util.AppUtils;
import com.telrilio.model.LocalCourse;
import com.max.demo.MixManager;

import java.util.ArrayList;

class HighConvertTask implements Runnable{
	
	final CourseListAdapter3 adapter;
	
	HighConvertTask(CourseListAdapter3 adapter){
		this.adapter = adapter;
	}

	@Override
	public void run() {
		ArrayList<String> filenames = CourseListAdapter3.currentCourse
				.getDownloadFiles();
		adapter.totalFiles = filenames.size();

		// Clearing AppConfig.isDownloading anywhere else stops the loop before the next file
		// starts.
		for (int i = 0; i < filenames.size() && AppConfig.isDownloading; i++) {
			// 先将下载下来的mp3文件转码， 再返回wav路径
			String mp3Path = AppUtils.getLocalPath(filenames
					.get(i), adapter.context);
			MixManager mixManager = new MixManager();
			// 把mp3转换成wav
			String wavPath = adapter.createWavPath(mp3Path);
			if (wavPath != null) {
				mixManager
						.TransMp3ToWav(mp3Path, wavPath,
								adapter.convertBufferSize, 1, 0xff);
				// 将转码进度传出去
				int progress = (i + 1) * 100 / adapter.totalFiles;
				CourseListAdapter3.currentCourse.setDownProgress(progress);
				// 当为最后一个文件是， 设置为转码成功状态

				if (i == adapter.totalFiles - 1) {
					CourseListAdapter3.currentCourse
							.setDownProgress(100);
					CourseListAdapter3.currentCourse
							.setDownloadState(2);
					AppConfig.isDownloading = false;
					// 课程下载转码完成后要把孩子内容写入本地数据库：
					LocalCourse localcourse = new LocalCourse();
					localcourse.setCourseId(CourseListAdapter3.currentCourse.getCourseId());
					localcourse.setLevel("高级课程");
					localcourse.setTitle(CourseListAdapter3.currentCourse.getCourseTitle());
					localcourse.setValue(adapter.courseContent);
					CourseDao.getInstance(adapter.context).insertCourse(localcourse);
				}


				if (i < adapter.totalFiles) {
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
