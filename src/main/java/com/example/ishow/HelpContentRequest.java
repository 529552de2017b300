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

  HelpContentRequest(IshowHelpActivity paramIshowHelpActivity)
  {
    this.activity = paramIshowHelpActivity;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("id", "42");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String str = AppUtils.httpGet("http://service.example/common/getContentn?code=YOUR_CONTENT_KEY&data="+localJSONObject.toString());
    Message localMessage = Message.obtain();
    if (str != null)
    {
      localMessage.what = 1;
      localMessage.obj = str;
    }
    else
    {
      localMessage.what = -1;
    }
    this.activity.handler.sendMessage(localMessage);
    Looper.myLooper().quit();
    Looper.loop();
  }
}
