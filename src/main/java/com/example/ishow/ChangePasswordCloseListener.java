/*
 * Click listener that closes the change password screen by finishing the activity it was given,
 * whichever view was clicked.
 */
package com.example.ishow;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener
{
  final IshowChangePasswordActivity activity;
  
  ChangePasswordCloseListener(IshowChangePasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
