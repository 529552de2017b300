/*
 * Fetches one course category on a background thread and rebuilds the matching static list on
 * HomeFragment. The request carries the fragment's courseRequestJson, and the fragment's
 * courseType chooses which list is replaced. Each course gets a download state based on whether
 * its audio file, and every media file the content endpoint lists for it, exists in local storage.
 * The fragment's handler then receives what 2 after a rebuild, what 3 with the server message for
 * code 0, or what -2 when there is no response.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.telrilio.model.Course;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrainingListLoader implements Runnable{
	
	final HomeFragment homeFragment;
	
	TrainingListLoader(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}

	/**
	 * Resets a course already marked as state 2 to 0 when any media file listed for it is missing
	 * locally. It requests the course's marr array from the content endpoint and maps each entry's
	 * path to a local name the same way run does for the main audio. The first missing file sets
	 * state 0 and ends the loop; if all files exist, the state stays 2. Any failure is swallowed,
	 * including a null response or bad JSON, and the course then keeps state 2.
	 */
	private void checkCachedFiles(Course course){
		JSONObject param = new JSONObject();
		try{
			param.put("id", course.getCourseId());
		} catch(JSONException e){
			e.printStackTrace();
		}
		String httpGetUrl = "http://api.example/course/getContent?code=API_CODE_CONTENT&data=" + param.toString();
		String result = AppUtils.httpGet(httpGetUrl);
		try{
			JSONObject json = new JSONObject(result);
			JSONArray jsArray = new JSONArray(json.getString("marr"));
			for(int i=0; i<jsArray.length(); i++){
				JSONObject jsObject = jsArray.getJSONObject(i);
				String path = jsObject.getString("path");
				// The local name is the text between the last slash and the last dot: for
				// a/b/lesson3.mp3 it is lesson3. If the path has no dot after its last slash,
				// substring throws and the catch ends the check with the state unchanged.
				String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
				String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
				File audioF = new File(audioFile);
				if(!audioF.exists()){
					course.setDownloadState(0);
					break;
				}
			}
		} catch(Exception ex){
			
		}
	}
	
	@Override
	public void run(){
		Looper.prepare();
		String url = "";
		try{
			// The request JSON is URL-encoded before it is appended. If encoding throws, url stays
			// empty and httpGet is still called with it.
			url = "http://api.example/course/getTraining?code=API_CODE_TRAINING&data="+URLEncoder.encode(homeFragment.courseRequestJson,"UTF-8");
			System.out.println("devDebug mJSONString " + homeFragment.courseRequestJson);
		} catch(Exception e){
			e.printStackTrace();
		}
		AppLogger.log(url, null);
		String result = AppUtils.httpGet(url);
		if(result != null){
			// parse json
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code"); // status code
				// Only codes 0 and 1 are handled. Any other code sends no message at all, so the
				// fragment gets no reply for this request.
				switch(code){
				case 0:
					// If the msg key is missing, getString throws, the catch below takes over and
					// no error message is sent.
					Message errorMsg = Message.obtain();
					errorMsg.what = 3;
					errorMsg.obj = json.getString("msg");
					homeFragment.handler.sendMessage(errorMsg);
					break;
				case 1: // success
					String data = json.getString("data");
					JSONArray jsonArray = new JSONArray(data);
					// courseType picks the target list: 1 high, 2 middle, 3 primary, 4 training, 5
					// morning, 6 other, 7 high20, 8 video, 9 video20. Each branch assigns a new
					// ArrayList instead of clearing the old one, so code still holding the
					// previous list keeps its contents. Any other type rebuilds nothing but still
					// sends what 2.
					switch(homeFragment.courseType){
					case 3:
						HomeFragment.primaryCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							// A missing id, audio_txt, title or path key makes getString throw.
							// That aborts the loop: the list keeps the courses added so far, and
							// what 2 is never sent.
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							// An empty path leaves filename unset and skips the download-state
							// assignment for this course.
							if(!"".equals(path)){
								course.setFilename(path);
								// For a path ending in lesson3.mp3, the file checked is the
								// storage dir plus /lesson3, looked up without its extension.
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()){
									// State 2 is provisional: checkCachedFiles makes one extra
									// network request for each such course and may reset the state
									// to 0.
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								} else {
									course.setDownloadState(0);
								}
							}
							// Units are numbered from 1 in server order: index 0 becomes 第 1 课 and
							// index 4 becomes 第 5 课.
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.primaryCourses.add(course);
						}
						break;
					case 2:
						// Same per-course steps as the primary branch, stored in middleCourses.
						HomeFragment.middleCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()){
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								} else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.middleCourses.add(course);
						}
						break;
					case 1:
						// Same per-course steps as the primary branch, stored in highCourses.
						HomeFragment.highCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.highCourses.add(course);
						}
						break;
						
					case 4:
						// Same per-course steps as the primary branch, stored in trainingCourses.
						HomeFragment.trainingCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.trainingCourses.add(course);
						}
						break;
					case 5:
						HomeFragment.morningCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							// The morning branch also logs each course path before the same
							// download checks.
							AppLogger.log("晨读地址"+path, null);
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.morningCourses.add(course);
						}
						break;
					case 6:
						HomeFragment.otherCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							// Only this branch reads video_url and stores it through setImageUrl.
							// The key is optional here, unlike id, title, audio_txt and path,
							// whose absence aborts the loop.
							if(jsonObject.has("video_url")){
								course.setImageUrl(jsonObject.getString("video_url"));
							}
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.otherCourses.add(course);
						}
						break;
					case 7:
						// Same per-course steps as the primary branch, stored in high20Courses.
						HomeFragment.high20Courses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.high20Courses.add(course);
						}
						break;
					case 8:
						HomeFragment.videoCourses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							// The whole array is logged on every pass, so a list of n courses logs
							// it n times.
							AppLogger.log("jsonshuj"+jsonArray.toString(), null);
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								// Logs the absolute local path checked for this course's audio
								// file.
								AppLogger.log(audioF.getAbsolutePath(), null);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.videoCourses.add(course);
						}
						break;
					case 9:
						// Same per-course steps as the primary branch, stored in video20Courses.
						HomeFragment.video20Courses = new ArrayList<Course>();
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Course course = new Course();
							course.setCourseId(jsonObject.getString("id"));
							course.setDescription(jsonObject.getString("audio_txt"));
							course.setCourseTitle(jsonObject.getString("title"));
							String path = jsonObject.getString("path");
							if(!"".equals(path)){
								course.setFilename(path);
								String filename = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
								String audioFile = AppUtils.getStorageDir(homeFragment.context)+"/"+filename;
								File audioF = new File(audioFile);
								if(audioF.exists()) {
									course.setDownloadState(2);
									// if the course has been cached (including html file, audio file), check the child media resources file existence
									this.checkCachedFiles(course);
								}
								else {
									course.setDownloadState(0);
								}
							}
							course.setCourseUnit("第 "+(i+1)+" 课");
							HomeFragment.video20Courses.add(course);
						}
						break;
					}
					// Sent for every courseType, including one that matched no case above.
					homeFragment.handler.sendEmptyMessage(2);
					break;
				}
			} catch (JSONException e){
				e.printStackTrace();
			}
		} else {
			// what -2 means httpGet returned null; unlike code 0, no message text is attached.
			homeFragment.handler.sendEmptyMessage(-2);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
