/*
 * Drives the home tab's category buttons under Robolectric: each button opens a course list whose
 * rows are checked, and lesson downloads from those rows are followed to their files and database
 * rows. The static helpers are shared with the other test classes. open must call reset first,
 * because course lists, list adapters and the download flag live in static fields that would
 * otherwise carry over between screens and tests. start keeps the built controller in started so a
 * test can destroy that screen later. A download counts as finished only once its row's button is
 * hidden and every thread TaskManager holds has been joined.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.db.CourseDao;
import com.telrilio.fragment.MainActivity;
import com.telrilio.model.LocalCourse;
import com.telrilio.task.TaskManager;
import com.telrilio.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's eight category buttons, their lists and the lesson download in each. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest
{
	static final int[] BUTTONS = { R.id.btn_home_high, R.id.btn_home_middle, R.id.btn_home_primary,
			R.id.btn_home_morning, R.id.btn_home_other, R.id.btn_home_high20, R.id.btn_home_video,
			R.id.btn_home_video20 };
	/** The list titles, which are also the level labels the downloads store. */
	static final String[] TITLES = { "高级课程", "中级课程", "初级课程", "晨读课程", "其他课程", "高级2.0", "影视", "影视2.0" };
	/**
	 * BUTTONS, TITLES and CIDS are parallel by index: button i opens the list titled TITLES[i],
	 * and that list's first lesson has id CIDS[i] + "01". For example, index 4 gives "46" + "01" =
	 * "4601", which PlayerTest opens as lesson4601.
	 */
	static final String[] CIDS = { "39", "38", "37", "44", "46", "47", "48", "49" };
	/** The controller of the screen start() built last. */
	static ActivityController<? extends Activity> started;

	/** Drops the course lists and list adapters the app keeps in static fields. */
	static void reset() throws Exception
	{
		// getFields returns only public fields, including inherited ones. set(null, null) works
		// only on static fields, so every public field ending in "Courses" must be static or this
		// throws.
		for (Field f : HomeFragment.class.getFields())
		{
			// Nulling the cached lists makes the next list screen load from the server instead of
			// showing what an earlier screen left behind.
			if (f.getName().endsWith("Courses"))
			{
				f.set(null, null);
			}
		}
		// Each suffix names a list activity class, which must exist and have a public static
		// adapter field. Otherwise forName or getField throws and the calling test fails.
		for (String n : "High High20 Middle Morning Other Primary Teacher Tranning Video Video20".split(" "))
		{
			Class.forName("com.example.ishow.IshowCourseList" + n + "Activity").getField("adapter").set(null, null);
		}
		// Clearing the shared flag lets a new download start even if an earlier test left one
		// unfinished.
		AppConfig.isDownloading = false;
	}

	/** Opens the list a home button starts, freshly loaded. */
	static Activity open(Activity from, int button) throws Exception
	{
		// reset runs before the click so the screen the click starts cannot reuse a list or
		// adapter cached by an earlier screen.
		reset();
		from.findViewById(button).performClick();
		return start(from);
	}

	/** Builds the screen the activity started. */
	static Activity start(Activity from) throws Exception
	{
		// The activity class is resolved from the queued intent's component name, so this one
		// helper builds whichever list, cache or player screen the tap asked for, with the
		// intent's extras.
		Intent intent = TestUtil.nextStarted(from);
		started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
		// Idling lets the list's posted loading work add its rows before callers look at them.
		TestUtil.idle();
		return started.get();
	}

	static View row(Activity list, int row, int id)
	{
		// getChildAt counts only laid-out children of the ListView, so row must be on screen;
		// otherwise this returns null and the chained findViewById throws.
		return ((ListView) list.findViewById(R.id.lv_courselist)).getChildAt(row).findViewById(id);
	}

	/** Taps a row's download button, waits until it is hidden and the convert thread (which stores the course) ends. */
	static void download(Activity list, int row) throws Exception
	{
		row(list, row, R.id.btn_courselistitem_download).performClick();
		downloaded(list, row);
	}

	/** Waits until the row's download button is hidden and the convert thread (which stores the course) ends. */
	static void downloaded(Activity list, int row) throws Exception
	{
		// The row hides its download button when the lesson is done; only after that are the
		// remaining TaskManager threads joined. tasks is private, hence the reflection.
		assertTrue(TestUtil.waitFor(() -> row(list, row, R.id.btn_courselistitem_download).getVisibility() == View.GONE));
		Field tasks = TaskManager.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		// The list is copied before joining so that threads added or removed while waiting cannot
		// disturb the iteration.
		for (Thread t : new ArrayList<Thread>((List<Thread>) tasks.get(TaskManager.getInstance())))
		{
			t.join();
		}
	}

	static String text(Activity activity, int row, int id)
	{
		return ((TextView) row(activity, row, id)).getText().toString();
	}

	/**
	 * The logged-in user sees two lessons in every category, and each row starts with its download
	 * button shown.
	 */
	@Test
	public void eachCategoryButtonOpensItsListTitledWithNumberedLessons() throws Exception
	{
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		for (int i = 0; i < BUTTONS.length; i++)
		{
			Activity list = open(main, BUTTONS[i]);
			assertEquals(TITLES[i], ((TextView) list.findViewById(R.id.tv_courselist_title)).getText().toString());
			assertEquals(2, ((ListView) list.findViewById(R.id.lv_courselist)).getCount());
			// Only titles ending in the suffix lose it: "高级课程" gives row titles "高级第1课", while
			// "高级2.0" stays whole and gives "高级2.0第1课".
			String name = TITLES[i].replace("课程", "");
			for (int r = 0; r < 2; r++)
			{
				assertEquals("第 " + (r + 1) + " 课", text(list, r, R.id.tv_couserlistitem_count));
				assertEquals(name + "第" + (r + 1) + "课", text(list, r, R.id.tv_couserlistitem_title));
				assertEquals(View.VISIBLE, row(list, r, R.id.btn_courselistitem_download).getVisibility());
			}
			// Checks that the list's loader threads have ended, so none is still running into the
			// next category.
			assertTrue(TestUtil.threadsEnded("com.example.ishow.TrainingListLoader"));

			// closed and opened again, the list's rows belong to the new screen
			started.pause().stop().destroy();
			// No reset here, so the second screen may be filled from the static cache. assertSame
			// checks that the rows were inflated for the new activity rather than the destroyed
			// one.
			main.findViewById(BUTTONS[i]).performClick();
			Activity again = start(main);
			assertSame(again, row(again, 0, R.id.tv_couserlistitem_title).getContext());
		}
	}

	/**
	 * Per category, the test runs a failing fetch and a failing file download, a refused second
	 * tap, then a full download. It checks the stored files and the course row, and that reopening
	 * keeps row 0 marked as downloaded.
	 */
	@Test
	public void lessonDownloadsInEachListAreConvertedStoredAndStayMarked() throws Exception
	{
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		for (int i = 0; i < BUTTONS.length; i++)
		{
			Activity list = open(main, BUTTONS[i]);
			// a failed content fetch or file download is told, and ends the download
			for (String down : new String[] { "/course/getContent", "/files/" })
			{
				// try-with-resources closes the handle at the end of each round, so only one of
				// the two paths fails at a time.
				try (AutoCloseable failing = AccountTest.failing(down))
				{
					row(list, 0, R.id.btn_courselistitem_download).performClick();
					// The download has ended when the shared flag drops back to false, which
					// waitFor polls for.
					assertTrue(down, TestUtil.waitFor(() -> !AppConfig.isDownloading));
					assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
				}
			}
			// a second row tapped before the first one's content arrives is refused
			row(list, 0, R.id.btn_courselistitem_download).performClick();
			row(list, 1, R.id.btn_courselistitem_download).performClick();
			assertEquals("已经有课程在下载了", ShadowToast.getTextOfLatestToast());
			downloaded(list, 0);
			// A finished row keeps its progress bar at 100.
			assertEquals(100, ((ProgressBar) row(list, 0, R.id.pb_courselistitem_download)).getProgress());
			assertTrue(!AppConfig.isDownloading);
			String dir = AppUtils.getStorageDir(list) + "/";
			// For index 0 this is "39" + "01" = "3901". The expected files are then lesson3901 and
			// clip390101, each non-empty and each with a .wav sibling.
			String id = CIDS[i] + "01";
			for (String name : new String[] { "lesson" + id, "clip" + id + "01" })
			{
				assertTrue(name, new File(dir + name).length() > 0);
				byte[] head = new byte[4];
				try (FileInputStream in = new FileInputStream(dir + name + ".wav"))
				{
					// A short read leaves zero bytes in head, and the RIFF check below then fails.
					in.read(head);
				}
				// "RIFF" is the first four bytes of a WAV file, so the converter really wrote
				// audio.
				assertEquals("RIFF", new String(head, "US-ASCII"));
			}
			ArrayList<LocalCourse> stored = CourseDao.getInstance(list).getAllCourses();
			// Relies on getAllCourses returning courses in insertion order, so that the last entry
			// is this iteration's download.
			LocalCourse course = stored.get(stored.size() - 1);
			assertEquals(id, course.getCourseId());
			assertEquals(TITLES[i], course.getLevel());
			assertTrue(course.getValue().contains("lesson" + id + ".mp3"));

			// A fresh load marks row 0 as downloaded (button gone) while row 1, never downloaded,
			// still offers its button.
			list = open(main, BUTTONS[i]);
			assertEquals(View.GONE, row(list, 0, R.id.btn_courselistitem_download).getVisibility());
			assertEquals(View.VISIBLE, row(list, 1, R.id.btn_courselistitem_download).getVisibility());
		}
		// a lesson whose clip is missing counts as not downloaded
		new File(AppUtils.getStorageDir(main) + "/clip490101").delete();
		assertEquals(View.VISIBLE, row(open(main, R.id.btn_home_video20), 0, R.id.btn_courselistitem_download).getVisibility());
	}

	/**
	 * The download flag is global, so a download in one list blocks taps in another list screen.
	 */
	@Test
	public void whileOneLessonDownloadsAnotherListRefuses() throws Exception
	{
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		Activity middle = open(main, R.id.btn_home_middle);
		Activity high = open(main, R.id.btn_home_high);
		row(high, 1, R.id.btn_courselistitem_download).performClick();
		// Waits until the high list's download has really started before the second tap.
		assertTrue(TestUtil.waitFor(() -> AppConfig.isDownloading));
		row(middle, 0, R.id.btn_courselistitem_download).performClick();
		assertEquals("已经有课程在下载了", ShadowToast.getTextOfLatestToast());
		// Waits for the download to end so no download thread runs on into the next test.
		assertTrue(TestUtil.waitFor(() -> !AppConfig.isDownloading));
	}

	/**
	 * This user has no access to the category, so the list fails to open and the server's message
	 * is shown in a dialog. reset runs first because open is not used.
	 */
	@Test
	public void categoryWithNothingForTheUserShowsTheServerMessage() throws Exception
	{
		reset();
		MainActivity main = TestUtil.loginAs("13800000003", "123456");
		main.findViewById(R.id.btn_home_high20).performClick();
		// Both conditions are polled, because the dialog may exist before its info view is found.
		assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info) != null));
		assertEquals("您还没有开通该课程",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info)).getText().toString());
	}
}
