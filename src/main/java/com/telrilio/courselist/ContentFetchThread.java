/*
 * Fetches one course's content description on a worker thread for VideoCourseAdapter and reports
 * the outcome to its downloadHandler. run() sends the course id as JSON in a GET request and keeps
 * the raw reply in adapter.courseContent. It then sets the course's download file list and posts
 * message 1 carrying the course, which CourseDownloadHandler answers by starting the WAV
 * conversion. A null reply posts message 3, which clears the download flag and shows a network
 * toast.
 */
package com.telrilio.courselist;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telrilio.model.Course;
import com.telrilio.util.AppUtils;

/**
 * 课程文件获取线程
 */
class ContentFetchThread extends Thread {
	private Course course;
	final VideoCourseAdapter adapter;
	
	public ContentFetchThread(VideoCourseAdapter adapter, Course course) {
		super();
		this.adapter = adapter;
		this.course = course;
	}
	
	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", course.getCourseId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String urlContent = "http://course-api.example/course/getContent?code=YOUR_API_CODE&data=" + json.toString();
		// WavConvertRunnable later stores this raw reply as the local course record's value.
		adapter.courseContent = AppUtils.httpGet(urlContent);
		if (adapter.courseContent == null) {
			adapter.downloadHandler.sendEmptyMessage(3);
		} else {
			try {
				JSONObject data = new JSONObject(adapter.courseContent);
				ArrayList paths = new ArrayList();
				// Files are ordered with the top-level path first, then each path in marr, a JSON
				// array held as a string. A JSONException sends message 3, which ends the download.
				paths.add(data.getString("path"));
				String marr = data.getString("marr");
				JSONArray array = new JSONArray(marr);
				for (int i = 0; i < array.length(); i++) {
					paths.add(array.getJSONObject(i).getString("path"));
				}
				course.setDownloadFiles(paths);

				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = course;
				adapter.downloadHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				adapter.downloadHandler.sendEmptyMessage(3);
			}
		}
	}
}
