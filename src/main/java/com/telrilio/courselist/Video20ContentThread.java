/*
 * Requests a course's content over HTTP on a worker thread and builds the ordered list of files
 * that the convert task processes. The course id goes as a JSON object in the data parameter. The
 * raw response is kept in the adapter's contentJson so the convert task can later store it with
 * the local course. A parsed list posts message 1 carrying the course; a null response or
 * unparsable JSON posts message 3.
 */
package com.telrilio.courselist;

import android.os.Message;

import com.telrilio.model.Course;
import com.telrilio.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取当前课程内容的线程
class Video20ContentThread extends Thread {
	final Video20CourseAdapter adapter;
	private Course course;

	public Video20ContentThread(Video20CourseAdapter adapter, Course course) {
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
		String url = "https://courses.example/course/getContent";
		String requestUrl = url + "?code=YOUR_APP_CODE&data="
				+ json.toString();

		adapter.contentJson = AppUtils.httpGet(requestUrl);
		if (adapter.contentJson == null) {
			adapter.handler.sendEmptyMessage(3);
		} else {
			try {
				JSONObject obj = new JSONObject(adapter.contentJson);
				ArrayList arrayList = new ArrayList();
				// The order is the main path first, then each marr element's path. For example,
				// one marr element yields a two-file list.
				arrayList.add(obj.getString("path"));

				JSONArray marr = new JSONArray(obj.getString("marr"));
				for (int i = 0; i < marr.length(); i++) {
					JSONObject jsonObject = marr.getJSONObject(i);
					arrayList.add(jsonObject.getString("path"));
				}
				course.setDownloadFiles(arrayList);

				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = course;
				adapter.handler.sendMessage(msg);
			} catch (JSONException e) {
				// A malformed response sends message 3, which ends the download and clears the
				// flag.
				e.printStackTrace();
				adapter.handler.sendEmptyMessage(3);
			}
		}

	}
}
