package com.example.ishow;

class ForgetPassCountdownTask
  implements Runnable
{
  final IshowForgetPassActivity activity;

  ForgetPassCountdownTask(IshowForgetPassActivity paramIshowForgetPassActivity)
  {
    this.activity = paramIshowForgetPassActivity;
  }

  public void run()
  {
    this.activity.handler.sendEmptyMessage(4);
  }
}
