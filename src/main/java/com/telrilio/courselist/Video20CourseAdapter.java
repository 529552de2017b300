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

public class Video20CourseAdapter extends BaseAdapter{

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	Context context;

	/**
	 * 处理课程内容请求结果的Handler
	 */
	Handler handler = new Video20Handler(this);

	/**
	 * 当前下载的课程
	 */
	static Course currentCourse;
	/**
	 * Video20ContentThread writes the raw content response here. It is stored as the local course
	 * value once every file is converted.
	 */
	String contentJson;

	// ------ 转换的ready参数start ------
	// MP3-转换为wav的参数
	int bitrate = 20000;

	private float volumeFloor = 1.0f;
	private float volumeCeiling = 0.0f;
	private float volumeOffset = 0.0f;
	// ------ 转换的ready参数end ------

	/**
	 * 需要下载的文件的数量
	 */
	int totalCount = 0;
	
	public Video20CourseAdapter(Context context, ArrayList items){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	/**
	 * 开始转换操作线程
	 */
	Runnable convertTask = new Video20ConvertTask(this);
	
	
	/**
	 * @return 转换成wav文件的目标文件路径
	 */
	String createWavPath(String originPath) {
		// Returns null only for a null input. The part of the name before the first dot (or the
		// whole name) gets .wav, e.g. /x/unit1.part.mp3 becomes /x/unit1.wav. An existing file there
		// is replaced by an empty one. Creation errors are ignored and the path is still returned.
		String path = null;
		if (originPath != null) {
			File file = new File(originPath);
			String wavName = file.getName().substring(0,
					file.getName().indexOf(".") < 0 ? file.getName().length() : file.getName().indexOf("."))
					+ ".wav";
			File wav = new File(file.getParent() + "/" + wavName);
			try {
				if (wav.exists()) {
					wav.delete();
					wav.createNewFile();
				} else {
					wav.createNewFile();
				}
			} catch (Exception e) {

			}

			path = wav.getAbsolutePath();
		}
		return path;
	}
	
	/**
	 * 
	 * @param position
	 *  点击下载，开始异步操作获取课程文件列表
	 */
	void downloadCourse(int position){
		// The flag is set when the content fetch starts, so a second tap is refused. A failed
		// fetch or file clears it, and so does the convert task after the last file.
		if(AppConfig.isDownloading){
			AppUtils.showToast(context, "已经有课程在下载了");
		}else{
			currentCourse = (Course) items.get(position);
			// A course with a null or empty filename starts no request.
			if(currentCourse.getFilename() != null && !"".equals(currentCourse.getFilename())){
				Thread contentThread = new Video20ContentThread(this,currentCourse);
				AppConfig.isDownloading = true;
				contentThread.start();
			}else{
				AppUtils.showToast(context, "没有可供下载的课程");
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
		Video20ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_courselist_item,
					null);
			holder = new Video20ViewHolder(this);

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
			holder = (Video20ViewHolder) convertView.getTag();
		}

		Course courseItem = (Course) items.get(position);

		holder.countView.setText(courseItem.getCourseUnit());
		holder.titleView.setText(courseItem.getCourseTitle());
		
		// State 0 shows only the button, 1 adds the progress bar, and 2 hides both. Any other
		// value keeps the visibility the recycled row had.
		if(courseItem.getDownloadState() == 0){
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		}else if(courseItem.getDownloadState() == 1){
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}else if(courseItem.getDownloadState() == 2){
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);	
		}
		holder.progressBar.setProgress(courseItem.getDownProgress());
		
		// A new listener is made on every bind, so a recycled row downloads the position it now
		// shows.
		holder.downloadButton.setOnClickListener(new Video20ItemClickListener(this,position));
		return convertView;
	}

}
