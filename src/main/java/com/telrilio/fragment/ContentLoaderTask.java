/*
 * Fetches the current course's content text on a background thread, first from the local course
 * store and then, when that gives nothing usable, by an HTTP GET, and passes the text to the
 * fragment's handler in a message with what = 1. It reads courseId and context from the
 * PlayerFragment it was given, so both must be set before the thread starts.
 */
package com.telrilio.fragment;

import android.os.Looper;
import android.os.Message;

import com.telrilio.db.CourseDao;
import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ContentLoaderTask
		implements Runnable
{

	final PlayerFragment fragment;

	ContentLoaderTask(PlayerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void run()
	{
		Looper.prepare();
		String content = null;
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("id", fragment.courseId);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Use the locally stored course content, else fetch it from the server
		CourseDao dao = CourseDao.getInstance(fragment.context);
		content = dao.getValueById(fragment.courseId);
		// A value that is null or two characters or shorter counts as missing, so the network
		// request is made.
		if (content == null || content.length() <= 2)
		{
			content = AppUtils.httpGet("http://courses.example/course/getContent?code=YOUR_API_CODE&data=" + jsonObj.toString());
		}

		Message message = Message.obtain();
		message.what = 1;
		message.obj = content;
		fragment.handler.sendMessage(message);
		// quit() runs before loop(), so loop() returns at once and the thread ends after posting
		// its one message.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
