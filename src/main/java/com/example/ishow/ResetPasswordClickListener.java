/*
 * Click listener for the change password screen that calls submit only for the reset button;
 * clicks from any other view are ignored.
 */
package com.example.ishow;

import android.view.View;

class ResetPasswordClickListener
  implements View.OnClickListener
{
  final IshowChangePasswordActivity activity;
  
  public ResetPasswordClickListener(IshowChangePasswordActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_ishow_resetpass: 
      this.activity.submit();
      return;
    default: 
      return;
    }
  }
}
