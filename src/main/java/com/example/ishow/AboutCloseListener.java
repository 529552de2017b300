/*
 * Finishes the about activity it was built with whenever a view it listens to is clicked.
 */
package com.example.ishow;

import android.view.View;

class AboutCloseListener implements View.OnClickListener
{
  final IshowAboutActivity activity;
  
  AboutCloseListener(IshowAboutActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
