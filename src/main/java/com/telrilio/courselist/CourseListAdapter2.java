/*
 * Backs a course list of CourseDetail rows and hides a row's download button once a file with the
 * same final name is in local storage. The constructor calls prepareStorage, which fills
 * downloadedFiles from a listing of the storage directory, and getView checks each item against
 * that set. A tap on a row's button goes through onClick to startDownload. That starts a
 * DownloadThread unless AppConfig.isDownloading is set; the thread adds the new name to
 * downloadedFiles and posts message 1 so the handler redraws the rows.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.os.Environment;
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
import com.telrilio.model.CourseDetail;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/***
 * 课程列表的Adapter
 * */

public class CourseListAdapter2 extends BaseAdapter implements View.OnClickListener{

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	Context context;

	/**
	 * Stays false when external storage is not mounted, and downloadedFiles then stays null.
	 */
	private boolean storageReady = false;
	private String cachePath;
	/**
	 * 本地的文件列表
	 * */
	HashSet downloadedFiles;

	/**
	 * Built on the thread that creates the adapter, so messages posted by DownloadThread are
	 * handled there and the redraw runs on that thread.
	 */
	Handler handler = new CourseListHandler(this);

	public CourseListAdapter2(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;

		storageReady = prepareStorage();

	}

	private void startDownload(CourseDetail detail) {
		// 先判断当前是否有课程正在下载,同一时间只允许下载一个课程
		if(AppConfig.isDownloading){
			AppUtils.showToast(context, "已经有课程在下载了");
		}else{
			DownloadThread downloadThread = new DownloadThread(this,detail);
			downloadThread.start();
		}
	}

	/**
	 * 返回true，准备OK；返回false，SDCard未挂载
	 */
	public boolean prepareStorage() {
		boolean ready = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 当前挂载正常
			cachePath = AppUtils.getStorageDir(context);
			File cacheDir = new File(cachePath);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// 已下载文件列表
			downloadedFiles = new HashSet(Arrays.asList(cacheDir.list()));

			ready = true;
		}

		return ready;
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
		CourseListViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_courselist_item,
					null);
			holder = new CourseListViewHolder(this);

			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_couserlistitem_count);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_couserlistitem_title);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_courselistitem_download);
			holder.downloadButton = (ImageButton) convertView
					.findViewById(R.id.btn_courselistitem_download);

			convertView.setTag(holder);
		} else {
			holder = (CourseListViewHolder) convertView.getTag();
		}

		CourseDetail courseItem = (CourseDetail) items.get(position);

		holder.countView.setText(courseItem.remark);
		holder.titleView.setText(courseItem.courseTitle);

		holder.progressBar.setVisibility(View.GONE);
		// Example: a filename of courses/u1/lesson.mp3 is looked up as lesson.mp3. The button
		// stays visible whenever the set is null because storage was not mounted.
		if (downloadedFiles != null
				&& downloadedFiles.contains(courseItem.getFilename()
						.substring(
								courseItem.getFilename().lastIndexOf("/") + 1))) {
			holder.downloadButton.setVisibility(View.GONE);
		} else {
			holder.downloadButton.setVisibility(View.VISIBLE);
		}
		// One listener, the adapter itself, serves every row's button, so the tag carries the
		// row's item through to onClick.
		holder.downloadButton.setTag(courseItem);
		holder.downloadButton.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_courselistitem_download:
			startDownload((CourseDetail) v.getTag());
			break;

		default:
			break;
		}

	}
}
