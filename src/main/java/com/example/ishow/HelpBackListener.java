/*
 * Closes the help activity when its back view is clicked, returning to whatever was below it.
 */
package com.example.ishow;

import android.view.View;

class HelpBackListener
  implements View.OnClickListener
{
  final IshowHelpActivity activity;

  HelpBackListener(IshowHelpActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
