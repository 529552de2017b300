/*
 * Sends the new password on a worker thread: phone, password and code from the activity are packed
 * into JSON, URL-encoded as UTF-8 and appended to the findpwd URL. A non-null response is posted
 * to the activity handler as what 1, and null as -1.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

class ResetPassRequest
  implements Runnable
{
  final ResetPassClickListener owner;

  ResetPassRequest(ResetPassClickListener listener)
  {
    this.owner = listener;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject json = new JSONObject();
    String url = "https://service.example/user/findpwd?code=YOUR_FINDPWD_KEY&data=";
    try
    {
      json.put("phone", this.owner.activity.phone);
      json.put("password", this.owner.activity.newPassword);
      json.put("code", this.owner.activity.validateCode);
      url += URLEncoder.encode(json.toString(), "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    AppLogger.log("忘记密码之后重置", null);
    String response = AppUtils.httpGet(url);
    AppLogger.log("忘记密码之后重置" + response, null);
    if (response != null)
    {
      Message msg = Message.obtain();
      msg.what = 1;
      msg.obj = response;
      this.owner.activity.handler.sendMessage(msg);
    }
    else
    {
      this.owner.activity.handler.sendEmptyMessage(-1);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
