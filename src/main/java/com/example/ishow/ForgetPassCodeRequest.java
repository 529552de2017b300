/*
 * Runs on a worker thread to ask the server for a password-reset code for the activity's
 * phoneText, then reports back through the activity's handler: what 1 carries the raw response
 * string, and -1 means httpGet returned null.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPassCodeRequest
  implements Runnable
{
  final IshowForgetPassActivity activity;

  ForgetPassCodeRequest(IshowForgetPassActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject json = new JSONObject();
    try
    {
      json.put("phone", this.activity.phoneText);
      // A JSONException here is only printed, so the request still goes out.
      json.put("forpwd", 1);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String url = "http://service.example/user/getCode?code=YOUR_GETCODE_KEY&data=" +json.toString();
    AppLogger.log("忘记密码" + url, null);
    String response = AppUtils.httpGet(url);
    AppLogger.log("忘记密码" + response, null);
    if (response != null)
    {
      Message msg = Message.obtain();
      msg.what = 1;
      msg.obj = response;
      this.activity.handler.sendMessage(msg);
    }
    else
    {
      this.activity.handler.sendEmptyMessage(-1);
    }
    // quit is called before loop, so loop returns at once and run ends.
    Looper.myLooper().quit();
    Looper.loop();
  }
}
