package com.example.ishow;

import android.content.Intent;
import android.view.View;

class ForgetPassToLoginListener
  implements View.OnClickListener
{
  final IshowForgetPassActivity activity;

  ForgetPassToLoginListener(IshowForgetPassActivity paramIshowForgetPassActivity)
  {
    this.activity = paramIshowForgetPassActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.startActivity(new Intent(this.activity, IshowLoginActivity.class));
    this.activity.finish();
  }
}
