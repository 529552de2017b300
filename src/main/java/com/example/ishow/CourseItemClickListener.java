/*
 * Opens IshowTextActivity for a tapped course, passing the item's filename, courseTitle and
 * version as the pdf_path, title and video extras, and logs the file name and title.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrilio.model.CourseDetail;
import com.telrilio.util.AppLogger;

class CourseItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IshowCourseListDetailTeacherActivity activity;
  
  CourseItemClickListener(IshowCourseListDetailTeacherActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.activity, IshowTextActivity.class);
    // The adapter must hold CourseDetail items; anything else throws ClassCastException here.
    intent.putExtra("pdf_path", ((CourseDetail)this.activity.adapter.getItem(position)).filename);
    intent.putExtra("title", ((CourseDetail)this.activity.adapter.getItem(position)).courseTitle);
    intent.putExtra("video", ((CourseDetail)this.activity.adapter.getItem(position)).version);
    // String.valueOf keeps a null field printable as "null" in the log.
    AppLogger.log(String.valueOf(((CourseDetail)this.activity.adapter.getItem(position)).filename) + "点击Item", null);
    AppLogger.log(String.valueOf(((CourseDetail)this.activity.adapter.getItem(position)).courseTitle) + "点击Item", null);
    this.activity.startActivity(intent);
  }
}
