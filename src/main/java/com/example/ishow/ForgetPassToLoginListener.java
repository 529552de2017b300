/*
 * Returns to the login screen from forgot-password, starting login first and then finishing this
 * activity so that back does not return here.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;

class ForgetPassToLoginListener
  implements View.OnClickListener
{
  final IshowForgetPassActivity activity;

  ForgetPassToLoginListener(IshowForgetPassActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.startActivity(new Intent(this.activity, IshowLoginActivity.class));
    this.activity.finish();
  }
}
