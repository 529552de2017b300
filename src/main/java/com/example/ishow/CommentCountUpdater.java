/*
 * Recomputes how many characters the comment box still allows, shows that count, and cuts the text
 * back when it exceeds the activity's maxLength.
 */
package com.example.ishow;

class CommentCountUpdater
  implements Runnable
{
  final IshowCommentActivity activity;
  
  CommentCountUpdater(IshowCommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.inputLength = this.activity.commentInput.getText().toString().length();
    String text = this.activity.commentInput.getText().toString();
    // Example: with maxLength 300 and 120 characters typed, the label shows 180 remaining.
    if (this.activity.maxLength - this.activity.inputLength >= 0)
    {
      this.activity.lengthText.setText("您还可以输入" + (this.activity.maxLength - this.activity.inputLength) + "个字");
      // The text is set back unchanged, so CommentTextWatcher sees the same length and moves the
      // cursor to the end.
      this.activity.commentInput.setText(text);
      return;
    }
    // Keeps the first 280 characters.
    this.activity.commentInput.setText(text.substring(0, 280));
  }
}
