/*
 * Handles comment submit results: what 1 passes the response to handleResult, what 2 closes the
 * progress dialog and shows a server error toast, and other codes are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.telrilio.util.AppUtils;

class CommentHandler extends Handler
{
  final IshowCommentActivity activity;
  
  CommentHandler(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      this.activity.handleResult(msg);
      return;
    case 2: 
      this.activity.progressDialog.dismiss();
      AppUtils.showToast(this.activity, "服务器异常");
      return;
    default: 
      return;
    }
  }
}
