/*
 * Lists courses with unit, title, download button and progress bar, and starts a download for one
 * course at a time. startDownload stores the chosen row in the static currentCourse, raises
 * AppConfig.isDownloading and starts a CourseContentThread built with this adapter. handler then
 * starts MorningConvertTask, which reads currentCourse and contentJson and reports progress back.
 * getView redraws each row from its course's state and progress.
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

public class MorningCourseAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();
	Context context;
	/**
	 * Passed as the third argument of every TransMp3ToWav call in MorningConvertTask; its value is
	 * 20000.
	 */
	int timeout = 20*1000;
	private float gainFactor = 1.0f;
	private float gainOffset = 0.0f;
	private float gainBase = 0.0f;
	/**
	 * File count of the course being converted, written by MorningConvertTask and used to compute
	 * progress.
	 */
	int totalCount=0;
	/**
	 * Built with the adapter, so its messages are handled on the looper of the thread that
	 * constructs the adapter.
	 */
	Handler handler = new MorningCourseHandler(this);
	//下载的课程内容里面的文件路径列表
	String contentJson;
	//马上要下载的课程
	static Course currentCourse;

	/**
	 * A single Runnable is shared; each message 1 wraps it in a fresh Thread.
	 */
	Runnable convertTask = new MorningConvertTask(this);
	
	public MorningCourseAdapter(Context context,ArrayList items){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	

	/**
	 * 返回一个 新建的wav文件的路径
	 * @param path 原mp3文件路径
	 */
	String createWavPath(String path){
		String wavPath = null;
		if (path != null) {
			File file = new File(path);
			// Keeps the name up to its first dot: "day3.a.mp3" gives "day3.wav". A name without a
			// dot is kept whole.
			String wavFileName = file.getName().substring(0,
					file.getName().indexOf(".") < 0 ? file.getName().length() : file.getName().indexOf(".")) + ".wav";
			// For /sdcard/m/day3.mp3 the result is /sdcard/m/day3.wav, placed in the mp3's folder.
			String wavFilePath = file.getParent() + "/" + wavFileName;
			File wavFile = new File(wavFilePath);
			// Any old wav is removed and an empty one created. Failures are swallowed, so the path
			// is still returned, and the result is null only when the input is null.
			try {
				if (wavFile.exists()) {
					wavFile.delete();
					wavFile.createNewFile();
				}else {
					wavFile.createNewFile();
				}
			} catch (Exception e) {
			}

			wavPath = wavFile.getAbsolutePath();
		}
		return wavPath;
	}


	/**
	 * 开始下载的方法
	 */
	void startDownload(int position) {
		// The flag is global and is also raised by the other course lists, so their downloads
		// block this one.
		if(AppConfig.isDownloading)
		{
			AppUtils.showToast(context, "已经有课程在下载了");
		}else{
			// 赋值给currentCourse 在各个线程中使用
			currentCourse = (Course) items.get(position);
			if (currentCourse.getFilename() == null
					|| "".equals(currentCourse.getFilename())) {
				AppUtils.showToast(context, "没有可供下载的课程");
			} else {

				// Fetching runs off the UI thread. The flag is set now, so a second tap is refused;
				// the handler starts conversion, or clears the flag when the fetch fails.
				CourseContentThread thread = new CourseContentThread(this,currentCourse);
				AppConfig.isDownloading = true;
				thread.start();

			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseListItemHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ishow_courselist_item, null);
			holder = new CourseListItemHolder(this);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_count);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_couserlistitem_title);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_courselistitem_download);
			holder.downloadButton = (ImageButton) convertView.findViewById(R.id.btn_courselistitem_download);
			convertView.setTag(holder);
		}else{
			holder = (CourseListItemHolder) convertView.getTag();
		}
		
		
		Course mcontent = (Course) items.get(position);
		holder.countView.setText(mcontent.getCourseUnit());
		holder.titleView.setText(mcontent.getCourseTitle());
		//根据下载和转码状态来设置按钮和进度条
		if(mcontent.getDownloadState()==0){//未下载
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		}else if(mcontent.getDownloadState()==1){//正在下载
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}else if(mcontent.getDownloadState()==2){//下载完成
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		}
		//设置当前进度
		holder.progressBar.setProgress(mcontent.getDownProgress());
		
		// A fresh listener per bind lets a recycled button act on the course now at this position.
		holder.downloadButton.setOnClickListener(new MorningItemClickListener(this,position));
		return convertView;
	}

}
