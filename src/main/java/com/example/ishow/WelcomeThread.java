/*
 * Waits one second on a background thread and then sends what 1 to the welcome activity's handler.
 */
package com.example.ishow;

import android.os.Looper;

class WelcomeThread extends Thread
{
  final IshowWelcomeActivity activity;
  
  WelcomeThread(IshowWelcomeActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    Looper.prepare();
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      // An interrupt only cuts the wait short; the message is still sent.
      e.printStackTrace();
    }
    this.activity.handler.sendEmptyMessage(1);
    Looper.loop();
  }
}
