/*
 * Downloads the first video lesson, then opens the course cache from settings and checks that the
 * lesson is listed there. The test opens the lesson in the player, deletes it by swiping its row
 * open and tapping the revealed view, and finally checks that the video list offers the download
 * again. touch sends single MotionEvents straight to the ListView and idles the looper after each
 * one, so posted scrolling and click work runs between events.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.db.CourseDao;
import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → 课程缓存: the downloaded courses, opening one and deleting one by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class LocalCourseTest
{
	private static void touch(View view, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		TestUtil.idle();
	}

	@Test
	public void downloadedCourseIsListedOpensAndIsDeletedBySwipe() throws Exception
	{
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		// The video list is index 6, whose first lesson id is "48" + "01" = "4801".
		CourseListTest.download(CourseListTest.open(main, R.id.btn_home_video), 0);
		main.findViewById(R.id.wo).performClick();
		main.findViewById(R.id.btn_setting_coursecache).performClick();
		Activity local = CourseListTest.start(main);
		assertEquals("课程缓存", ((TextView) local.findViewById(R.id.tv_courselist_title)).getText().toString());
		ListView list = (ListView) local.findViewById(R.id.lv_courselist);
		assertEquals(1, list.getCount());
		assertEquals("影视", CourseListTest.text(local, 0, R.id.item_name));
		assertEquals("影视第1课", CourseListTest.text(local, 0, R.id.item_name_little));

		// a touch below the rows before any row was pressed
		float x = list.getWidth() - 10;
		// The touch lands 10 px in from the bottom-right corner, below the single row.
		touch(list, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10);
		touch(list, MotionEvent.ACTION_UP, x, list.getHeight() - 10);

		shadowOf(list).performItemClick(0);
		Intent player = TestUtil.nextStarted(local);
		assertEquals(IshowPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The cached row passes the lesson id and its mp3 URL to the player.
		assertEquals("4801", player.getStringExtra("course_id"));
		assertEquals("http://api.example/files/lesson4801.mp3", player.getStringExtra("playpath"));

		View row = list.getChildAt(0);
		float y = row.getHeight() / 2f;
		// A leftward swipe of 120 px in two moves, with 5 px of vertical drift, starting from the
		// row's right side.
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 60, y + 5);
		touch(list, MotionEvent.ACTION_MOVE, x - 120, y + 5);
		touch(list, MotionEvent.ACTION_UP, x - 120, y + 5);
		// A positive scrollX means the row has scrolled left, revealing item_right.
		assertTrue(TestUtil.waitFor(() -> row.getScrollX() > 0));
		// a touch below the rows while the row opened by the first swipe is open
		touch(list, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10);
		touch(list, MotionEvent.ACTION_UP, x, list.getHeight() - 10);
		// Tapping the revealed view deletes the course from the list, the database and storage.
		row.findViewById(R.id.item_right).performClick();
		TestUtil.idle();
		assertEquals(0, list.getCount());
		assertTrue(CourseDao.getInstance(local).getAllCourses().isEmpty());
		assertTrue(!new File(AppUtils.getStorageDir(local) + "/lesson4801").exists());

		main.findViewById(R.id.btn_home_video).performClick();
		Activity videos = CourseListTest.start(main);
		// The lesson's file is gone, so the video list offers its download again.
		assertEquals(View.VISIBLE, CourseListTest.row(videos, 0, R.id.btn_courselistitem_download).getVisibility());
	}
}
