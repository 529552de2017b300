/*
 * Shows msg.obj as a long toast for what 3 and passes every message on to the base Handler;
 * concatenating with "" prints a null obj as "null".
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CourseDetailHandler extends Handler
{
  final IshowCourseListDetailTeacherActivity activity;
  
  CourseDetailHandler(IshowCourseListDetailTeacherActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    if (msg.what == 3) {
      Toast.makeText(this.activity, "" + msg.obj, Toast.LENGTH_LONG).show();
    }
    super.handleMessage(msg);
  }
}
