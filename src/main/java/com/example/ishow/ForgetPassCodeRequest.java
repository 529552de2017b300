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

  ForgetPassCodeRequest(IshowForgetPassActivity paramIshowForgetPassActivity)
  {
    this.activity = paramIshowForgetPassActivity;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("phone", this.activity.phoneText);
      localJSONObject.put("forpwd", 1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String str1 = "http://service.example/user/getCode?code=YOUR_GETCODE_KEY&data=" +localJSONObject.toString();
    AppLogger.log("忘记密码" + str1, null);
    String str2 = AppUtils.httpGet(str1);
    AppLogger.log("忘记密码" + str2, null);
    if (str2 != null)
    {
      Message localMessage = Message.obtain();
      localMessage.what = 1;
      localMessage.obj = str2;
      this.activity.handler.sendMessage(localMessage);
    }
    else
    {
      this.activity.handler.sendEmptyMessage(-1);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
