/*
 * Posts a single what-4 message to the activity handler, which then calls updateCountdown on its
 * own thread.
 */
package com.example.ishow;

class ForgetPassCountdownTask
  implements Runnable
{
  final IshowForgetPassActivity activity;

  ForgetPassCountdownTask(IshowForgetPassActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.handler.sendEmptyMessage(4);
  }
}
