/*
 * Handles the three buttons of the forgot-password screen by reading and writing fields on the
 * owning activity. Sending a code checks the phone field, starts a 120-step countdown and then a
 * background code request, each as a new thread over a Runnable the activity holds. Going on
 * copies the phone and the code into a Bundle for the reset screen, and the login button switches
 * back to login.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telrilio.util.AppUtils;

class ForgetPassClickListener
  implements View.OnClickListener
{
  final IshowForgetPassActivity activity;
  private Context context;

  public ForgetPassClickListener(IshowForgetPassActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  private void goToLogin()
  {
    Intent intent = new Intent();
    intent.setClass(this.context, IshowLoginActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }

  private void goToResetPage()
  {
    // Phone is checked before code, so with both fields empty only the phone toast shows.
    if (AppUtils.isEmpty(this.activity.phoneEdit))
    {
    	 AppUtils.showToast(this.context, "手机号不能为空");
      return;
    }
    if (AppUtils.isEmpty(this.activity.codeEdit))
    {
    	 AppUtils.showToast(this.context, "验证码不能为空");
      return;
    }
    // The shared countdown is zeroed before leaving, and this activity stays in the back stack
    // because it is not finished here.
    this.activity.countdown=0;
    this.activity.phoneText = this.activity.phoneEdit.getText().toString().trim();
    this.activity.codeText = this.activity.codeEdit.getText().toString().trim();
    Intent intent = new Intent();
    intent.setClass(this.context, IshowForgetPass_ResetActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("phone", this.activity.phoneText);
    bundle.putString("validate_code", this.activity.codeText);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }

  private void sendVerifyCode()
  {
    if (AppUtils.isEmpty(this.activity.phoneEdit))
    {
    AppUtils.showToast(this.context, "请先输入手机号");
      return;
    }
    this.activity.countdown = 120;
    this.activity.getCodeButton.setEnabled(false);
    new Thread(this.activity.countdownTask).start();
    // phoneText must be stored before sendCodeTask starts, because that request reads
    // activity.phoneText on its own thread.
    this.activity.phoneText = this.activity.phoneEdit.getText().toString().trim();
    this.activity.progressDialog.show();
    ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    new Thread(this.activity.sendCodeTask).start();
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
  case R.id.btn_forgetpass_tologin:
		goToLogin();
  break;
  case R.id.btn_forgetpass_getcode_new:
		sendVerifyCode();
  break;
case R.id.btn_ishow_forgetpass_new:
	goToResetPage();
break;
   
    }
  }
}
