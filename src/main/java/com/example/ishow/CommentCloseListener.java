/*
 * Click listener that closes the comment screen by finishing the activity it was given.
 */
package com.example.ishow;

import android.view.View;

class CommentCloseListener implements View.OnClickListener
{
  final IshowCommentActivity activity;
  
  CommentCloseListener(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
