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

  ResetPassRequest(ResetPassClickListener paramResetPassClickListener)
  {
    this.owner = paramResetPassClickListener;
  }

  public void run()
  {
    Looper.prepare();
    JSONObject localJSONObject = new JSONObject();
    String str1 = "https://service.example/user/findpwd?code=YOUR_FINDPWD_KEY&data=";
    try
    {
      localJSONObject.put("phone", this.owner.activity.phone);
      localJSONObject.put("password", this.owner.activity.extraText);
      localJSONObject.put("code", this.owner.activity.validateCode);
      str1 += URLEncoder.encode(localJSONObject.toString(), "UTF-8");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    AppLogger.log("忘记密码之后重置", null);
    String str2 = AppUtils.httpGet(str1);
    AppLogger.log("忘记密码之后重置" + str2, null);
    if (str2 != null)
    {
      Message localMessage = Message.obtain();
      localMessage.what = 1;
      localMessage.obj = str2;
      this.owner.activity.handler.sendMessage(localMessage);
    }
    else
    {
      this.owner.activity.handler.sendEmptyMessage(-1);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
