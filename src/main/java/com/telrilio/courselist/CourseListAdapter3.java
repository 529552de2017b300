/*
 * Backs a course list with one row per Course and lets one row at a time start a download.
 * startDownload records the chosen course in the static currentCourse, sets the app-wide
 * AppConfig.isDownloading flag and starts a HighContentFetchThread. downloadHandler and
 * convertTask are built over this adapter, and createWavPath prepares output files beside
 * downloaded ones. getView shows each course's unit, title and progress, with a button state taken
 * from its download state.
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
 * 课程列表数据适配器
 */
public class CourseListAdapter3 extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList courses = new ArrayList();
	int convertBufferSize = 20000;
	private float scaleFactor = 1f;
	private float translateX = 0f;
	private float translateY = 0f;
	int totalFiles = 0;
	String courseContent; // 具体课程内容json
	/**
	 * Static, so it is shared by every instance of this adapter; startDownload replaces it only
	 * while no download is running.
	 */
	static Course currentCourse;
	Handler downloadHandler = new HighCourseHandler(this);
	Runnable convertTask = new HighConvertTask(this);

	public CourseListAdapter3(Context context, ArrayList courses) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.courses = courses;
	}

	/**
	 * The .wav path is built beside the file from the text before its first dot, e.g. /x/u1.v2.mp3
	 * gives /x/u1.wav. Any existing file is replaced by an empty one. A name without a dot is kept whole.
	 * Returns null only for null input.
	 */
	String createWavPath(String mp3Path) {
		String wavPath = null;
		
		if (mp3Path != null) {
			File mp3File = new File(mp3Path);
			String baseName = mp3File.getName().substring(0, mp3File.getName().indexOf(".") < 0 ? mp3File.getName().length() : mp3File.getName().indexOf("."));
			String wavFileName = baseName + ".wav";
			File wavFile = new File(mp3File.getParent() + "/" + wavFileName);
			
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
		// Only one download runs at a time. The flag is set when the content fetch starts, and a
		// failed fetch clears it.
		if (AppConfig.isDownloading) {
			AppUtils.showToast(context, "已经有课程在下载了");
		} else {
			currentCourse = (Course) courses.get(position);
			
			// A course with a null or empty file name has nothing to fetch, so the flag is left
			// untouched and only a toast is shown.
			if (currentCourse.getFilename() != null && !"".equals(currentCourse.getFilename())) {
				HighContentFetchThread cft = new HighContentFetchThread(this,currentCourse);
				// The flag is set before the thread starts, so a second tap during the fetch is
				// refused at once.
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
		HighViewHolder viewHolder = null;
		
		// A new row inflates the layout and caches its four views in a HighViewHolder on the
		// view's tag; a recycled row reads them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_courselist_item, null);
			viewHolder = new HighViewHolder(this);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_couserlistitem_count);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_couserlistitem_title);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_courselistitem_download);
			viewHolder.downloadButton = (ImageButton) convertView.findViewById(R.id.btn_courselistitem_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HighViewHolder) convertView.getTag();
		}
		
		Course course = (Course) courses.get(position);
		viewHolder.countText.setText(course.getCourseUnit());
		viewHolder.titleText.setText(course.getCourseTitle());
		
		// States 0, 1 and 2 show the button alone, the button plus the progress bar, and neither;
		// any other value keeps whatever visibility the recycled row last had.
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
		// A fresh listener is attached on each bind, because a recycled button would otherwise
		// keep the position of the row it last showed.
		viewHolder.downloadButton.setOnClickListener(new HighItemClickListener(this,position));
		
		return convertView;
	}

}
