/*
 * Submit button listener: an empty comment box gets a "please enter content" toast and no request
 * is made; otherwise it calls the activity's submitComment.
 */
package com.example.ishow;

import android.view.View;

import com.telrilio.util.AppUtils;

class CommentSubmitListener implements View.OnClickListener
{
  final IshowCommentActivity activity;
  
  CommentSubmitListener(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if (AppUtils.isEmpty(this.activity.commentInput))
    {
      AppUtils.showToast(this.activity.getApplicationContext(), "请输入内容");
      return;
    }
    this.activity.submitComment();
  }
}
