/*
 * Loads the teacher list in the background and opens the teacher course screen when the load
 * succeeds. onPreExecute shows the fragment's progress dialog. doInBackground sends the mobile
 * number as JSON in a GET query, refills the shared static course list with id/title pairs and
 * returns the server's status code. onPostExecute opens the list activity only for code 1 and
 * always dismisses the dialog. Server error text reaches the fragment's handler as what 3.
 */
package com.example.ishow;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import com.telrilio.model.Pair;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherListTask extends AsyncTask{
	
	final HomeFragment homeFragment;
	
	public TeacherListTask(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}

	@Override
	protected void onPreExecute(){
		// start loading dialog
		homeFragment.progressDialog.show();
		super.onPreExecute();
	}

	protected Integer loadTeachers(Object... params){
		// Stays 0 when the request returns null or the response cannot be parsed, so onPostExecute
		// then only dismisses the dialog.
		int result = 0;
		
		JSONObject param = new JSONObject();
		String data = "";
		try{
			param.put("mobile", homeFragment.mobile);
			data = param.toString();
		} catch(Exception e){
		}
		String url = "";
		try{
			url = "http://api.example/course/teacher_training?code=API_CODE_TEACHER&data="+data;
			AppLogger.log(url, null);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		String resultString = AppUtils.httpGet(url);
		if(resultString != null){
			// 加入错误提示
			try{
				JSONObject json = new JSONObject(resultString);
				result = json.getInt("code"); // prompt status code
				if(result == 1){
					// get courses array, which includes the concrete course information
					// 获取课程列表
					String courseString = json.getString("data");
					JSONArray courseArray = new JSONArray(courseString);
					// The shared list is cleared only after a success code and a readable data
					// field, so such failures leave the previous entries in place. A parse error
					// inside the loop leaves the list partly filled.
					HomeFragment.courses.clear();
					for(int i=0; i<courseArray.length(); i++){
						JSONObject saveCourse = courseArray.getJSONObject(i);
						Pair course = new Pair();
						course.key = saveCourse.getString("id");
						course.value = saveCourse.getString("title");
						HomeFragment.courses.add(course);
					}
				} else {
					// send prompt message
					Message errorMsg = Message.obtain();
					errorMsg.what = 3;
					errorMsg.obj = json.getString("msg");
					homeFragment.handler.sendMessage(errorMsg);
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	protected void handleTeacherResult(Integer result){
		if(result == 1){
			Intent courseIntent = new Intent();
			courseIntent.setClass(homeFragment.context, IshowCourseListTeacherActivity.class);
			courseIntent.putExtra("course_name", "老师");
			courseIntent.putExtra("mobile", homeFragment.mobile);
			homeFragment.openIntent(courseIntent);
		}
		homeFragment.progressDialog.dismiss(); // dismiss login progress dialog
		super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object... params){
		return this.loadTeachers(params);
	}

	@Override
	protected void onPostExecute(Object result){
		this.handleTeacherResult((Integer)result);
	}
}
