/*
 * Fetches help content id 42 on a worker thread and always sends exactly one message to the
 * activity handler: what 1 with the response string, or -1 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HelpContentRequest
  implements Runnable
{
  final IshowHelpActivity activity;

  HelpContentRequest(IshowHelpActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject json = new JSONObject();
    try
    {
      json.put("id", "42");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String response = AppUtils.httpGet("http://service.example/common/getContentn?code=YOUR_CONTENT_KEY&data="+json.toString());
    Message msg = Message.obtain();
    if (response != null)
    {
      msg.what = 1;
      msg.obj = response;
    }
    else
    {
      msg.what = -1;
    }
    this.activity.handler.sendMessage(msg);
    // quit comes before loop, so loop returns immediately and run ends.
    Looper.myLooper().quit();
    Looper.loop();
  }
}
