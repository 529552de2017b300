/*
 * Worker task that sends the password change request. It packs the phone and both passwords from
 * the activity into JSON, URL-encodes that into the query string and issues a GET. It reports back
 * through the activity's handler with what 1 and the response, or -1 when no response came. The
 * activity's mobile and password fields must be set before the task runs.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

class ChangePasswordRequest
  implements Runnable
{
  final IshowChangePasswordActivity activity;
  
  ChangePasswordRequest(IshowChangePasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    Looper.prepare();
    JSONObject params = new JSONObject();
    String encodedParams = "";
    try
    {
      params.put("phone", this.activity.mobile);
      params.put("password", this.activity.oldPassword);
      params.put("newspassword", this.activity.newPassword);
      // If building or encoding fails, encodedParams stays empty and the request is still sent
      // with an empty data value.
      encodedParams = URLEncoder.encode(params.toString(), "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    String url = "https://api.example/user/changePwd?code=" + "YOUR_CHANGE_PWD_CODE" + "&" + "data" + "=" + encodedParams;
    // the request URL carries the passwords, so it is not logged
    AppLogger.log("密码重置", null);
    String response = AppUtils.httpGet(url);
    AppLogger.log("密码重置", null);
    AppLogger.log(response + "密码重置返回的结果", null);
    // A null response is treated as failure; ChangePasswordHandler maps -1 to onResetFailed.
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
    Looper.myLooper().quit();
    Looper.loop();
  }
}
