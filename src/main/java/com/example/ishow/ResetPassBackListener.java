package com.example.ishow;

import android.view.View;

class ResetPassBackListener
  implements View.OnClickListener
{
  final IshowForgetPass_ResetActivity paramIshowForgetPass_ResetActivity;

  ResetPassBackListener(IshowForgetPass_ResetActivity paramIshowForgetPass_ResetActivity)
  {
    this.paramIshowForgetPass_ResetActivity = paramIshowForgetPass_ResetActivity;
  }

  public void onClick(View paramView)
  {
    this.paramIshowForgetPass_ResetActivity.finish();
  }
}
