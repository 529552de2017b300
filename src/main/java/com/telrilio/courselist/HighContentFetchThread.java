/*
 * Fetches the file list for one course on a worker thread and reports to the adapter's
 * downloadHandler. It asks the content service by course id and keeps the raw reply in the
 * adapter's courseContent. It gathers the reply's main path and each path listed under marr. On
 * success it stores that list on the course and sends message 1; a null reply sends message 3.
 */
package com.telrilio.courselist;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telrilio.util.AppUtils;
import com.telrilio.model.Course;

class HighContentFetchThread extends Thread {

	private Course course;
	final CourseListAdapter3 adapter;

	public HighContentFetchThread(CourseListAdapter3 adapter,Course course) {
		super();
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public void run() {
		// 根据课程id 拼装 获得课程内容的url
        JSONObject json = new JSONObject();
        try {
			json.put("id", course.getCourseId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://api.example/course/getContent?code=YOUR_API_CODE&data="
				+ json.toString();
		// courseContent is kept because the conversion task later saves this raw reply to the
		// local database.
		adapter.courseContent = AppUtils.httpGet(url);
		Log.e("下载之后返回的json格式", String.valueOf(adapter.courseContent));
		if (adapter.courseContent == null) {
			adapter.downloadHandler.sendEmptyMessage(3);
		} else {
			try {
				JSONObject object = new JSONObject(adapter.courseContent);
				ArrayList<String> arr = new ArrayList<String>();
				arr.add(object.getString("path"));

				// marr arrives as a string that holds a JSON array, so it is parsed a second time;
				// its paths follow the main path in list order.
				String marr = object.getString("marr");
				JSONArray array = new JSONArray(marr);

				for (int i = 0; i < array.length(); i++) {

					arr.add(array.getJSONObject(i).getString("path"));
				}
				// 课程内容package获取好以后， 放置到course的属性当中
				course.setDownloadFiles(arr);

				// 返回内容以后通知 UI 显示转码进度
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = course;
				adapter.downloadHandler.sendMessage(msg);
			} catch (JSONException e) {
				// On a parse error message 3 ends the download, and the row stays unchanged.
				e.printStackTrace();
				adapter.downloadHandler.sendEmptyMessage(3);
			}
		}
	}
}
