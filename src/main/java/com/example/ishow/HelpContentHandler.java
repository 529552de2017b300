/*
 * Loads help content: on a what-1 message, obj is parsed as JSON and its content string is shown
 * as UTF-8 HTML in the activity's WebView.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class HelpContentHandler extends Handler
{
	final IshowHelpActivity activity;

	HelpContentHandler(IshowHelpActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		if (message.what != 1)
			return;
		try
		{
			JSONObject json = new JSONObject(message.obj.toString());
			String content=json.getString("content");
			activity.helpWebView.loadData(content, "text/html; charset=UTF-8", null);
			return;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
