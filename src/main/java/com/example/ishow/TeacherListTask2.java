/*
 * Loads a course's teacher list in the background and shows it in
 * IshowCourseListDetailTeacherActivity. onPreExecute shows the progress dialog. loadTeachers then
 * fetches the list off the UI thread and parses it into activity.courseList, and applyResult sets
 * a new CourseListAdapter2 on the list view. A server code other than 1 goes to the activity's
 * handler as message 3, carrying the server's msg text.
 */
package com.example.ishow;

import android.os.AsyncTask;
import android.os.Message;

import com.telrilio.courselist.CourseListAdapter2;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.model.CourseDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherListTask2 extends AsyncTask<Object, Void, Integer> {
	final  IshowCourseListDetailTeacherActivity activity;
	
	public TeacherListTask2(IshowCourseListDetailTeacherActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		return loadTeachers(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		applyResult(result);
	}
	
	protected Integer loadTeachers(Object... params) {
		int result = 0;
		// Requests page 1 with up to 100 entries for the activity's courseId and mobile. A JSON
		// error leaves json empty.
		JSONObject jsonObject = new JSONObject();
		String json = "";
		try {
			jsonObject.put("cid", activity.courseId);
			jsonObject.put("mobile", activity.mobile);
			jsonObject.put("pageSize", 100);
			jsonObject.put("page", 1);
			json = jsonObject.toString();
		} catch (Exception e) {
		}
		String url = "";
		try {
			url = "http://api.example/course/teacher_list?code=YOUR_API_CODE&data=" + json;
			AppLogger.log(url, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null response skips parsing, so the task returns 0 and the list stays as it was.
		String response = AppUtils.httpGet(url);
		if (response != null) {
			try {
				JSONObject reply = new JSONObject(response);
				int code = reply.getInt("code");
				result = code;
				if (code == 1) {
					String data = reply.getString("data");
					JSONArray teachers = new JSONArray(data);
					// The list is cleared only after the server reports success, so a failed call
					// keeps the previous entries.
					activity.courseList.clear();
					for (int i = 0; i < teachers.length(); i++) {
						JSONObject jo = teachers.getJSONObject(i);
						CourseDetail course = new CourseDetail();
						// Each teacher's fields go into CourseDetail setters: pic as filename,
						// sort as file size, day as remark, video as version and create_time as
						// save path.
						course.setCourseId(jo.getString("id"));
						course.setCourseTitle(jo.getString("title"));
						course.setCourseUnit(jo.getString("cid"));
						course.setFilename(jo.getString("pic"));
						course.setFileSize(jo.getString("sort"));
						course.setRemark(jo.getString("day"));
						course.setVersion(jo.getString("video"));
						course.setSavePath(jo.getString("create_time"));
						activity.courseList.add(course);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = reply.getString("msg");
					activity.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	protected void applyResult(Integer result) {
		// Runs on the UI thread. The adapter is rebuilt only on code 1; the dialog is dismissed on
		// every result.
		if (result == 1) {
			activity.adapter = new CourseListAdapter2(activity, activity.courseList);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.progressDialog.dismiss();
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
