/*
 * Worker task that sends the activity's already encoded comment in a GET request. It reports back
 * through the activity's handler: what 1 with the response text, or 2 when no response came, which
 * CommentHandler shows as a server error.
 */
package com.example.ishow;

import android.os.Looper;
import android.os.Message;

import com.telrilio.util.AppUtils;

class CommentSubmitTask
  implements Runnable
{
  final IshowCommentActivity activity;
  
  CommentSubmitTask(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    Looper.prepare();
    // encodedContent must be set before the task runs; it goes into the query unchanged.
    String url = "http://api.example/common/setMessage?code=YOUR_MESSAGE_CODE&data=" + this.activity.encodedContent;
    String response = AppUtils.httpGet(url);
    if (response != null)
    {
      Message msg = Message.obtain();
      msg.what = 1;
      msg.obj = response;
      this.activity.handler.sendMessage(msg);
    }
    else
    {
      this.activity.handler.sendEmptyMessage(2);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
