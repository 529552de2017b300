/*
 * Closes the password reset screen when its back view is clicked.
 */
package com.example.ishow;

import android.view.View;

class ResetPassBackListener
  implements View.OnClickListener
{
  final IshowForgetPass_ResetActivity activity;

  ResetPassBackListener(IshowForgetPass_ResetActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
