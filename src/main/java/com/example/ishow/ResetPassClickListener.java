/*
 * Handles the reset screen's buttons: login goes back to the login screen, and submit checks the
 * two password fields and, if they match, shows progress and runs ResetPassRequest on a new
 * thread. The request reads phone, newPassword and validateCode from the activity, so those fields
 * must be set before the thread starts.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;

class ResetPassClickListener
  implements View.OnClickListener
{
  final IshowForgetPass_ResetActivity activity;
  private Runnable resetTask;
  private Context context;

  public ResetPassClickListener(IshowForgetPass_ResetActivity activity, Context context)
  {
    this.activity = activity;
    // One ResetPassRequest is built here and reused, and every submit starts a new Thread around
    // the same Runnable.
    this.resetTask = new ResetPassRequest(this);
    this.context = context;
  }

  private void goToLogin()
  {
    Intent intent = new Intent();
    intent.setClass(this.context, IshowLoginActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }

  private void submitNewPassword()
  {
    if (AppUtils.isEmpty(this.activity.firstPasswordInput))
    {
    	AppUtils.showToast(this.context, "新密码不能为空");
      return;
    }
    // Passwords are compared untrimmed, so "abc" and "abc " count as different.
    this.activity.newPassword = this.activity.firstPasswordInput.getText().toString();
    String confirmPassword = this.activity.confirmPasswordInput.getText().toString();
    AppLogger.log("密码" + this.activity.phone, null);
    if (!this.activity.newPassword.equals(confirmPassword))
    {
    	 AppUtils.showToast(this.context, "两次密码输入不一致");
      return;
    }
    ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    this.activity.progressDialog.show();
    new Thread(this.resetTask).start();
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
   case R.id.btn_forgetpass_tologin:
    goToLogin();
    break;
   case R.id.btn_forgetpass_submit:
	   submitNewPassword();
	   break;
    }
  }
}
