package com.example.ishow;

import android.view.View;

class HelpBackListener
  implements View.OnClickListener
{
  final IshowHelpActivity activity;

  HelpBackListener(IshowHelpActivity paramIshowHelpActivity)
  {
    this.activity = paramIshowHelpActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
