/*
 * On what 1 from WelcomeThread, opens MainActivity with the scale animations and finishes the
 * welcome activity, so back navigation does not return to it; other codes are ignored.
 */
package com.example.ishow;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrilio.fragment.MainActivity;

class WelcomeHandler extends Handler
{
  final IshowWelcomeActivity activity;
  
  WelcomeHandler(IshowWelcomeActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      Intent intent = new Intent();
      intent.setClass(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
      // Called right after startActivity so that the transition applies to this switch.
      this.activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
      this.activity.finish();
      return;
    default: 
      return;
    }
  }
}
