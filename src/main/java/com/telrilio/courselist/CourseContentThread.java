/*
 * Fetches one course's content record over HTTP on its own thread and turns the reply into the
 * ordered list of files to download, stored on the course. The raw reply is put in the adapter's
 * contentJson before any message is posted, so code that handles the reply can already read it.
 */
package com.telrilio.courselist;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telrilio.util.AppUtils;
import com.telrilio.model.Course;

/**
 * 下载某课程的文本信息
 * 
 */
class CourseContentThread extends Thread {

	private  Course course;
	
	final MorningCourseAdapter adapter;
	
	public  CourseContentThread(MorningCourseAdapter adapter,Course course){
		this.adapter = adapter;
		this.course = course;
	}

	/**
	 * Runs off the UI thread. Results go back through the adapter's handler as what 1 with the
	 * course as obj, or as what 3 when there is no usable response.
	 */
	public void run() {
		// The request data is a one-key JSON object holding the course id under "id", added to the
		// query string with no URL encoding.
		JSONObject param = new JSONObject();
		try {
			param.put("id", course.getCourseId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String requestUrl = "http://api.example/course/getContent"
				+ "?code=YOUR_API_CODE" + "&data=" + param.toString();
		adapter.contentJson = AppUtils.httpGet(requestUrl);
		
		if (adapter.contentJson == null) {
			adapter.handler.sendEmptyMessage(3);
			return;
		}

		try {
			JSONObject json = new JSONObject(adapter.contentJson);
			ArrayList<String> urls = new ArrayList<String>();
			// The top-level "path" always comes first, then each "path" of the array held as a
			// string under "marr"; a missing key throws and ends in what 3.
			urls.add(json.getString("path"));
			JSONArray marr = new JSONArray(json.getString("marr"));
			for (int i = 0; i < marr.length(); i++) {
				urls.add(marr.getJSONObject(i).getString("path"));
			}
			course.setDownloadFiles(urls);
			Message message = Message.obtain();
			message.what = 1;
			message.obj = course;
			adapter.handler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			adapter.handler.sendEmptyMessage(3);
		}
	}
};
