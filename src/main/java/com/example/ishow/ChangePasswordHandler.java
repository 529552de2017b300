/*
 * Routes result messages from the password change request to the activity on the handler's thread:
 * what 1 carries the response text to handleResult, -1 reports a failed request, and other codes
 * are ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ChangePasswordHandler extends Handler
{
  final IshowChangePasswordActivity activity;
  
  ChangePasswordHandler(IshowChangePasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case -1: 
      this.activity.onResetFailed();
      return;
    case 1: 
      this.activity.handleResult(msg);
      return;
    default: 
      return;
    }
  }
}
