/*
 * Backs the primary course list and starts its downloads. startDownload, reached from a row's
 * PrimaryItemClickListener, checks the global busy flag and the filename, stores the course in the
 * static currentCourse and starts PrimaryCourseContentThread. On success PrimaryCourseHandler runs
 * downloadTask, a PrimaryDownloadRunnable that uses toWavPath, mixLimit, count and contentJson
 * while it converts files and posts progress.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.config.AppConfig;
import com.telrilio.util.AppUtils;
import com.telrilio.model.Course;

import java.io.File;
import java.util.ArrayList;

/**
 * 课程列表适配器，完成下载服务
 * 
 */
public class PrimaryCourseListAdapter extends BaseAdapter {

	/**
	 * Raw reply written by PrimaryCourseContentThread and saved as the LocalCourse value after the
	 * last file.
	 */
	String contentJson;
	
	/**
	 * Static and shared by all instances; PrimaryCourseHandler and PrimaryDownloadRunnable read
	 * the course from here.
	 */
	static Course currentCourse;

	private ArrayList courses = new ArrayList();

	private LayoutInflater inflater;

	Context context;
 
	/**
	 * Passed unchanged as the third argument to MixManager.TransMp3ToWav for each file.
	 */
	int mixLimit = 20000;
	

    private float initialScale = 1f;
    private float startOffset = 0f;
    private float lastOffset = 0f;
    
    /**
     * Set by PrimaryDownloadRunnable to the file count; after file i (from 0) progress is (i + 1)
     * * 100 / count, so 4 files give 25, 50, 75, then 100.
     */
    int count = 0;

	/**
	 * Keeps the caller's list itself, not a copy, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public PrimaryCourseListAdapter(Context context, ArrayList courses) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.courses = courses;
	}

	/**
	 * 获得wav文件的路径（会新建一个空的wav文件）
	 * 
	 * @param path
	 *            mp3文件路径
	 * @return wav文件路径，path为null时返回null
	 */
	String toWavPath(String path) {
		String wavPath = null;
		if (path != null) {
			File mp3File = new File(path);
			// Cut at the first dot: /sdcard/c/unit1.part2.mp3 gives /sdcard/c/unit1.wav, and track
			// with no dot gives track.wav.
			String wavFileName = mp3File.getName().substring(0, mp3File.getName().indexOf(".") < 0 ? mp3File.getName().length() : mp3File.getName().indexOf("."))
					+ ".wav";
			File wavFile = new File(mp3File.getParent() + "/" + wavFileName);
			try {
				// An existing file is deleted and recreated empty. Exceptions are ignored and the
				// path is returned anyway; null comes back only for a null path.
				if (wavFile.exists()) {
					wavFile.delete();
					wavFile.createNewFile();
				} else {
					wavFile.createNewFile();
				}
			} catch (Exception e) {
			}
			wavPath = wavFile.getAbsolutePath();
		}
		return wavPath;
	}

	/**
	 * 开始下载某个课程
	 * 
	 * @param position
	 */
	void startDownload(int position) {
		// 已经有下载任务
		if (AppConfig.isDownloading) {
			AppUtils.showToast(context, "已经有课程在下载了");
		} else {
			// Set before the filename check, so the selection changes even when the download is
			// refused.
			currentCourse = (Course) courses.get(position);
			if (currentCourse.getFilename() == null || "".equals(currentCourse.getFilename())) {// 无课程可下载
				AppUtils.showToast(context, "没有可供下载的课程");
			} else {
				//获取听力文件与内容文件下载地址
				// Set before the fetch, so a second tap is refused; a failed fetch clears it.
				AppConfig.isDownloading = true;
				new PrimaryCourseContentThread(this, currentCourse).start();
			}

		}

	}
	
	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrimaryCourseItemHolder holder = null;
		// Only new rows look up child views; recycled rows reuse the ones kept in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_courselist_item, null);
			holder = new PrimaryCourseItemHolder(this);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_count);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_title);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_courselistitem_download);
			holder.downloadButton = (ImageButton) convertView
					.findViewById(R.id.btn_courselistitem_download);
			convertView.setTag(holder);
		} else {
			holder = (PrimaryCourseItemHolder) convertView.getTag();
		}
		Course course = (Course) courses.get(position);
		holder.countView.setText(course.getCourseUnit());
		holder.titleView.setText(course.getCourseTitle());
		// State 0 shows only the button, 1 shows the button and the bar, and 2 hides both; other
		// values leave the recycled row's visibility as it was.
		if (course.getDownloadState() == 0) {
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else if (course.getDownloadState() == 1) {
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
		} else if (course.getDownloadState() == 2) {
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		}
		// Progress is set even while the bar is hidden, so it is current when the state turns to
		// 1.
		holder.progressBar.setProgress(course.getDownProgress());
		// A new listener per bind keeps a recycled row pointing at the course now at this
		// position.
		holder.downloadButton.setOnClickListener(new PrimaryItemClickListener(this, position));
		return convertView;
	}
	
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that creates this
	 * adapter; messages are handled there.
	 */
	Handler messageHandler = new PrimaryCourseHandler(this);
	
	/**
	 * One runnable shared by all downloads; PrimaryCourseHandler starts it on a new Thread for
	 * each successful fetch.
	 */
	Runnable downloadTask = new PrimaryDownloadRunnable(this);

}
