/*
 * Logs in and goes from the home training button to the list of trainings, then one training's
 * materials, then the paged text reader. It uses CourseListTest's helpers to open screens and read
 * rows, and AccountTest.failing to make one server path fail. At each level the test first checks
 * that the loading dialog closes when that path fails, then loads the level for real. A second
 * test logs in as a user with no training and expects the server's message in a dialog.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.fragment.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 集训营: the user's trainings, their materials, the download and the text reader. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest
{
	/**
	 * The list screens share this header view, so it identifies whichever list is open.
	 */
	private static String title(Activity activity)
	{
		return ((TextView) activity.findViewById(R.id.tv_courselist_title)).getText().toString();
	}

	/**
	 * Clicks the row through the list's shadow, then passes the list to CourseListTest.start,
	 * which the tests use to obtain the screen the click opened.
	 */
	private static Activity tapRow(Activity list, int row) throws Exception
	{
		shadowOf((ListView) list.findViewById(R.id.lv_courselist)).performItemClick(row);
		return CourseListTest.start(list);
	}

	/** Runs the step with the server down for the path and returns whether the loading dialog it showed was closed. */
	private static boolean loadingClosesWhenDown(String path, Callable<?> step) throws Exception
	{
		// Waits until no dialog is showing first, so the dialog read after the step is the one the
		// step opened.
		assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
		// Try-with-resources makes the path answer again when the block exits, even if the step
		// throws.
		try (AutoCloseable failing = AccountTest.failing(path))
		{
			step.call();
			Dialog loading = ShadowDialog.getLatestDialog();
			// Returns false instead of failing when the dialog stays open for ten seconds; callers
			// assert on the result.
			return TestUtil.waitFor(() -> !loading.isShowing());
		}
	}

	@Test
	public void trainingMaterialDownloadsAndReadsInPagesOfFifteenLines() throws Exception
	{
		// Makes the app see external storage as mounted before the download and the reader use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		assertTrue(loadingClosesWhenDown("/course/teacher_training",
				() -> main.findViewById(R.id.btn_home_tranning).performClick()));
		Activity closed = CourseListTest.open(main, R.id.btn_home_tranning);
		assertEquals("老师", title(closed));
		assertEquals("暑期集训营", CourseListTest.text(closed, 0, R.id.coursetitle));
		assertEquals("口语提高班", CourseListTest.text(closed, 1, R.id.coursetitle));
		// closed and opened again, the list's rows belong to the new screen
		CourseListTest.started.pause().stop().destroy();
		main.findViewById(R.id.btn_home_tranning).performClick();
		Activity trainings = CourseListTest.start(main);
		assertSame(trainings, CourseListTest.row(trainings, 0, R.id.coursetitle).getContext());

		// The failing block tears down the screen it opened through its own tap; the next line
		// taps again with the server answering.
		assertTrue(loadingClosesWhenDown("/course/teacher_list", () -> tapRow(trainings, 0)));
		Activity materials = tapRow(trainings, 0);
		assertEquals("暑期集训营", title(materials));
		// The materials load asynchronously, so the test polls until both rows are laid out.
		assertTrue(TestUtil.waitFor(() -> ((ListView) materials.findViewById(R.id.lv_courselist)).getChildCount() == 2));
		assertEquals("第1天", CourseListTest.text(materials, 0, R.id.tv_couserlistitem_count));
		assertEquals("第一天：问候", CourseListTest.text(materials, 0, R.id.tv_couserlistitem_title));
		// Only row 0 is downloaded. Row 1 therefore keeps its download button, and opening it
		// later gives the missing-file toast.
		CourseListTest.download(materials, 0);
		assertEquals(View.VISIBLE, CourseListTest.row(materials, 1, R.id.btn_courselistitem_download).getVisibility());

		Activity reader = tapRow(materials, 0);
		// The reader's only content is a ViewPager, the first child of the content frame.
		ViewPager pages = (ViewPager) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pages.getAdapter().getCount());
		String first = ((TextView) pages.getChildAt(0)).getText().toString();
		assertTrue(first.startsWith("Day 1: Greetings\n"));
		// The -1 limit keeps trailing empty strings, so the piece count minus one is the newline
		// count. Fifteen lines that each end in a newline give 16 pieces and 15 newlines.
		assertEquals(15, first.split("\n", -1).length - 1);
		pages.setCurrentItem(1);
		assertEquals(1, pages.getCurrentItem());

		tapRow(materials, 1);
		assertEquals("material2.txt文件不存在或已损坏，请重新下载后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userInNoTrainingGetsTheServerMessage() throws Exception
	{
		MainActivity main = TestUtil.loginAs("13800000005", "123456");
		main.findViewById(R.id.btn_home_tranning).performClick();
		// Waits for a dialog that carries dialog_info rather than any dialog, since a loading
		// dialog without that view can appear first.
		assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info) != null));
		assertEquals("您还没有参加集训营",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info)).getText().toString());
	}
}
