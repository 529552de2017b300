/*
 * Backs the video course list and runs each course's download as a chain across threads. A tap
 * calls startDownload, which records the course in the static currentCourse, sets
 * AppConfig.isDownloading and starts ContentFetchThread. Its message 1 makes CourseDownloadHandler
 * start WavConvertRunnable, which converts every file through createWavPath and posts message 2
 * after each one. The last file sets state 2, clears the flag and saves the course locally.
 * Message 3 from either worker clears the flag, which ends the conversion loop. getView renders
 * rows from each course's download state and progress.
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
import com.telrilio.model.Course;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 面向视频播放的课程列表数据适配器
 */
public class VideoCourseAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList courses = new ArrayList();
	/**
	 * Passed to each MixManager.TransMp3ToWav call made by WavConvertRunnable.
	 */
	int convertBufferSize = 20000;
	private float scaleFactor = 1f;
	private float translateX = 0f;
	private float translateY = 0f;
	/**
	 * Set by WavConvertRunnable to the file count and used as the divisor for progress, e.g. 4
	 * files give 25, 50, 75, then 100.
	 */
	int totalFiles = 0;
	/**
	 * Raw content reply from ContentFetchThread, saved as the local course's value once conversion
	 * finishes.
	 */
	String courseContent;
	/**
	 * Static, so one current course is shared by all instances and read by CourseDownloadHandler
	 * and WavConvertRunnable.
	 */
	static Course currentCourse;
	/**
	 * Created with the no-argument Handler constructor, so messages are handled on the Looper of
	 * the thread that builds this adapter.
	 */
	Handler downloadHandler = new CourseDownloadHandler(this);
	Runnable convertTask = new WavConvertRunnable(this);

	public VideoCourseAdapter(Context context, ArrayList courses) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.courses = courses;
	}

	/**
	 * Builds a .wav path beside the file from the name before its first dot, e.g. /a/clip.part.mp4
	 * gives /a/clip.wav. Any existing file there is replaced by an empty one. A name without a dot
	 * is kept whole. Returns null only for null input.
	 */
	String createWavPath(String videoPath) {
		String wavPath = null;
		
		if (videoPath != null) {
			File videoFile = new File(videoPath);
			String baseName = videoFile.getName().substring(0, videoFile.getName().indexOf(".") < 0 ? videoFile.getName().length() : videoFile.getName().indexOf("."));
			String wavFileName = baseName + ".wav";
			File wavFile = new File(videoFile.getParent() + "/" + wavFileName);
			
			try {   
			    if (wavFile.exists()) {   
			        wavFile.delete();   
			        wavFile.createNewFile();   
			    } else {   
			        wavFile.createNewFile();//不存在则创建   
			    }
			} catch (Exception e) {   
			}
			
			wavPath = wavFile.getAbsolutePath();
		}
		
		return wavPath;
	}

	void startDownload(int position) {
		// Only one download runs at a time across the app. The flag is set when the content fetch
		// starts, and a failed fetch clears it.
		if (AppConfig.isDownloading) {
			AppUtils.showToast(context, "已经有课程在下载了");
		} else {
			currentCourse = (Course) courses.get(position);
			
			// Courses without a file name only get a toast, and the flag stays clear.
			if (currentCourse.getFilename() != null && !"".equals(currentCourse.getFilename())) {
				ContentFetchThread cft = new ContentFetchThread(this,currentCourse);
				AppConfig.isDownloading = true;
				cft.start();
			} else {
				AppUtils.showToast(context, "没有可供下载的课程");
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		CourseViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_courselist_item, null);
			viewHolder = new CourseViewHolder(this);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_count);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_title);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_courselistitem_download);
			viewHolder.downloadButton = (ImageButton) convertView.findViewById(R.id.btn_courselistitem_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CourseViewHolder) convertView.getTag();
		}
		
		Course course = (Course) courses.get(position);
		viewHolder.countView.setText(course.getCourseUnit());
		viewHolder.titleView.setText(course.getCourseTitle());
		
		// Any state other than 0, 1 or 2 leaves the visibility the recycled row last had.
		if (course.getDownloadState() == 0) { // 可以下载的
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.GONE);
		} else if (course.getDownloadState() == 1) { // 下载中的
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
		} else if (course.getDownloadState() == 2) { // 已下载的
			viewHolder.downloadButton.setVisibility(View.GONE);
			viewHolder.progressBar.setVisibility(View.GONE);
		}
		
		viewHolder.progressBar.setProgress(course.getDownProgress());
		viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this,position));
		
		return convertView;
	}

}
