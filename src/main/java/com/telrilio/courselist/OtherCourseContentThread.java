/*
 * Fetches one course's content record on a background thread for OtherCourseListAdapter. It builds
 * the course's file list from the reply and replies through the adapter's messageHandler.
 * contentJson is written before any message is sent, so OtherDownloadRunnable can later save it as
 * the local course value.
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
class OtherCourseContentThread extends Thread {

	private  Course course;
	
	final OtherCourseListAdapter adapter;
	
	public  OtherCourseContentThread(OtherCourseListAdapter adapter,Course course){
		this.adapter = adapter;
		this.course = course;
	}

	/**
	 * Runs off the UI thread. It replies with what 1 with the course as obj, or what 3 when there
	 * is no usable response.
	 */
	public void run() {
		// The data parameter is a one-key JSON object with the course id under "id", appended to
		// the query without URL encoding.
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
			adapter.messageHandler.sendEmptyMessage(3);
			return;
		}

		try {
			JSONObject json = new JSONObject(adapter.contentJson);
			ArrayList<String> urls = new ArrayList<String>();
			// The list starts with the top-level "path", followed by each entry's "path" from the
			// array stored as a string under "marr"; a missing key throws and sends what 3.
			urls.add(json.getString("path"));
			JSONArray marr = new JSONArray(json.getString("marr"));
			for (int i = 0; i < marr.length(); i++) {
				urls.add(marr.getJSONObject(i).getString("path"));
			}
			course.setDownloadFiles(urls);
			Message message = Message.obtain();
			message.what = 1;
			message.obj = course;
			adapter.messageHandler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			adapter.messageHandler.sendEmptyMessage(3);
		}
	}
};
