/*
 * Watches the comment box. When the text length changes, it saves the text in content and posts
 * the activity's checkRunnable to the handler; when the length is unchanged, it only moves the
 * cursor to the end.
 */
package com.example.ishow;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher
  implements TextWatcher
{
  final IshowCommentActivity activity;
  
  CommentTextWatcher(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void afterTextChanged(Editable s)
  {
    // Same-length changes, such as a setText that rewrites the same text, stop here, so rewriting
    // the box does not repost checkRunnable endlessly.
    if (this.activity.content.length() == this.activity.commentInput.getText().toString().length())
    {
      this.activity.commentInput.setSelection(this.activity.commentInput.length());
      return;
    }
    this.activity.content = this.activity.commentInput.getText().toString();
    this.activity.handler.post(this.activity.checkRunnable);
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
