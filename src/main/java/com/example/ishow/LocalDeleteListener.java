/*
 * Deletes a downloaded course when its row's delete callback fires. It removes the entry from the
 * activity's localCourses, deletes its record through CourseDao and removes the media file from
 * the ISHOW_VIDEO folder. It then empties the course lists and adapters held in static fields and
 * refreshes this screen's adapter. The file name comes from the "path" key of the course's JSON
 * value.
 */
package com.example.ishow;

import android.os.Environment;
import android.view.View;

import com.telrilio.courselist.ItemClickCallback;
import com.telrilio.db.CourseDao;
import com.telrilio.model.LocalCourse;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class LocalDeleteListener implements ItemClickCallback {
	final IshowCourseListLocalActivity activity;
	
	LocalDeleteListener(IshowCourseListLocalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View v, int pos) {
		// remove(pos) returns the course and also shortens the list the adapter shows, so the
		// refresh at the end drops the row.
		LocalCourse course = activity.localCourses.remove(pos);
		CourseDao.getInstance(activity).deleteCourse(course);
		String filePath;
		String filename;
		try {
			filename = new JSONObject(course.getValue()).getString("path");
		} catch (JSONException e) {
			// With no readable path the file path becomes the folder plus "/". That is not a file,
			// so nothing is deleted below.
			filename = "";
		}
		String savePath;
		// Uses external storage when it is mounted, otherwise the app's cache directory, each with
		// an ISHOW_VIDEO subfolder.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory().getPath()
					+ "/ISHOW_VIDEO";
		} else {
			savePath = activity.getCacheDir().getAbsolutePath()
					+ "/ISHOW_VIDEO";
		}
		// MP3 files are looked up without their extension and other files by their full last path
		// segment. For example, "a/b/lesson1.mp3" gives ISHOW_VIDEO/lesson1 and "a/b/clip.mp4"
		// gives ISHOW_VIDEO/clip.mp4.
		if (filename.contains(".mp3") || filename.contains(".MP3")) {
			filePath = savePath
					+ "/"
					+ filename.substring(filename.lastIndexOf("/") + 1,
							filename.lastIndexOf("."));
		} else {
			filePath = savePath
					+ "/"
					+ filename.substring(filename.lastIndexOf("/") + 1);
		}
		File deleteFile = new File(filePath);
		// A missing file or a directory is skipped, so the list and database entries are removed
		// even when the media file is already gone.
		if (deleteFile.isFile() && deleteFile.exists()) {
			deleteFile.delete();
		}
		clearStaticLists();
		activity.adapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears and nulls each HomeFragment course list and nulls each course-list activity's static
	 * adapter. Afterwards every one of these fields is null, so code that reads them has to
	 * rebuild the value or check for null.
	 */
	private void clearStaticLists() {
		if (HomeFragment.highCourses != null) {
			HomeFragment.highCourses.clear();
			HomeFragment.highCourses = null;
		}
		if (HomeFragment.middleCourses != null) {
			HomeFragment.middleCourses.clear();
			HomeFragment.middleCourses = null;
		}
		if (HomeFragment.primaryCourses != null) {
			HomeFragment.primaryCourses.clear();
			HomeFragment.primaryCourses = null;
		}
		if (HomeFragment.trainingCourses != null) {
			HomeFragment.trainingCourses.clear();
			HomeFragment.trainingCourses = null;
		}
		if (HomeFragment.morningCourses != null) {
			HomeFragment.morningCourses.clear();
			HomeFragment.morningCourses = null;
		}
		if (HomeFragment.otherCourses != null) {
			HomeFragment.otherCourses.clear();
			HomeFragment.otherCourses = null;
		}
		if (HomeFragment.high20Courses != null) {
			HomeFragment.high20Courses.clear();
			HomeFragment.high20Courses = null;
		}
		if (HomeFragment.videoCourses != null) {
			HomeFragment.videoCourses.clear();
			HomeFragment.videoCourses = null;
		}
		if (HomeFragment.video20Courses != null) {
			HomeFragment.video20Courses.clear();
			HomeFragment.video20Courses = null;
		}
		if (IshowCourseListHighActivity.adapter != null) {
			IshowCourseListHighActivity.adapter = null;
		}
		if (IshowCourseListMiddleActivity.adapter != null) {
			IshowCourseListMiddleActivity.adapter = null;
		}
		if (IshowCourseListMorningActivity.adapter != null) {
			IshowCourseListMorningActivity.adapter = null;
		}
		if (IshowCourseListPrimaryActivity.adapter != null) {
			IshowCourseListPrimaryActivity.adapter = null;
		}
		if (IshowCourseListTranningActivity.adapter != null) {
			IshowCourseListTranningActivity.adapter = null;
		}
		if (IshowCourseListOtherActivity.adapter != null) {
			IshowCourseListOtherActivity.adapter = null;
		}
		if (IshowCourseListHigh20Activity.adapter != null) {
			IshowCourseListHigh20Activity.adapter = null;
		}
		if (IshowCourseListVideoActivity.adapter != null) {
			IshowCourseListVideoActivity.adapter = null;
		}
		if (IshowCourseListVideo20Activity.adapter != null) {
			IshowCourseListVideo20Activity.adapter = null;
		}
	}
}
