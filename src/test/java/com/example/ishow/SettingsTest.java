/*
 * Drives the main screen's settings tab under Robolectric against the local HTTP server and checks
 * five flows: each row opens its screen, clearing the cache asks first, the update check with and
 * without a newer version, sharing to each platform, and logout. start() stores the screen in main
 * and clicks R.id.wo to show the tab. tap() then clicks a row inside the fragment at pager page 2.
 * tapInDialog() acts on whichever dialog opened last. Tests that need a session begin from
 * TestUtil.loginAs; the others begin from launchMain.
 */
package com.example.ishow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.example.ishow.wxapi.WXEntryActivity;
import com.telrilio.fragment.MainActivity;
import com.umeng.socialize.ShareService;
import com.umeng.socialize.bean.q;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "我的" tab: its entries, clearing the image caches, the update, sharing and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * Every helper reads this field. The logout test reassigns it to a fresh screen, so later
	 * tab() calls look at the new activity.
	 */
	private MainActivity main;

	/**
	 * Asks the pager's adapter for the page's fragment. Callers read its getView(), which is only
	 * there once the fragment has been created and attached, so start() must have run and idled
	 * first.
	 */
	private Fragment tab(int page)
	{
		return ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(page);
	}

	/** Taps a row of the settings tab. */
	private void tap(int id)
	{
		tab(2).getView().findViewById(id).performClick();
	}

	/**
	 * Asserts the latest dialog is showing before clicking. A tap that opened nothing then fails
	 * here instead of clicking into an older, dismissed dialog. The dialog is returned so callers
	 * can check that it closed.
	 */
	private static Dialog tapInDialog(int id)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
		return dialog;
	}

	/** The main screen (launched, or after a login), on the settings tab. */
	private void start(MainActivity screen)
	{
		main = screen;
		// Idling after the click lets the tab switch and fragment creation run before any tap()
		// looks for rows.
		main.findViewById(R.id.wo).performClick();
		TestUtil.idle();
	}

	private void start()
	{
		// The server has to be up before the launch; the loginAs path starts it inside loginAs
		// instead.
		StubServer.ensureStarted();
		start(TestUtil.launchMain());
	}

	@Test
	public void eachEntryOpensItsScreen()
	{
		start();
		// Each pair holds a row id and the activity class its click must start.
		Object[][] entries = { { R.id.btn_setting_userhome, IshowPersonalCenterActivity.class },
				{ R.id.btn_setting_modifyuser, IshowModifyUserActivity.class },
				{ R.id.btn_setting_comment, IshowCommentActivity.class },
				{ R.id.btn_setting_help, IshowHelpActivity.class },
				{ R.id.btn_setting_resetpass, IshowChangePasswordActivity.class },
				{ R.id.btn_setting_aboutishow, IshowAboutActivity.class },
				{ R.id.btn_setting_coursecache, IshowCourseListLocalActivity.class } };
		// Declared outside the loop so that afterwards it holds the last entry's intent, the
		// course-cache one, which is then used to build that screen.
		Intent intent = null;
		for (Object[] entry : entries)
		{
			tap((Integer) entry[0]);
			// nextStarted removes the intent it returns, so each pass sees only the activity
			// started by its own tap.
			intent = TestUtil.nextStarted(main);
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
		}
		// Building the list screen from the row's intent checks that the intent alone makes it
		// show the cache title.
		IshowCourseListLocalActivity local = Robolectric.buildActivity(IshowCourseListLocalActivity.class, intent).setup().get();
		assertEquals("课程缓存", ((TextView) local.findViewById(R.id.tv_courselist_title)).getText().toString());
	}

	@Test
	public void clearCacheAsksThenDeletesTheImageCachesOnlyOnConfirm() throws Exception
	{
		start();
		// One file in each of three cache subfolders. All three must be gone after the confirm, so
		// the clear has to cover every one of these folders.
		File[] files = { new File(main.getCacheDir(), "headicon/a.jpg"), new File(main.getCacheDir(), "rank_headicon/b.jpg"),
				new File(main.getCacheDir(), "banner_home/c.png") };
		for (File file : files)
		{
			file.getParentFile().mkdirs();
			// createNewFile returns false when the file already exists, so a leftover file fails
			// the setup here.
			assertTrue(file.createNewFile());
		}
		tap(R.id.btn_setting_clearcache);
		// Cancel must close the dialog and leave every file in place.
		assertFalse(tapInDialog(R.id.cancel_btn).isShowing());
		for (File file : files)
		{
			assertTrue(file.exists());
		}
		tap(R.id.btn_setting_clearcache);
		assertFalse(tapInDialog(R.id.confirm_btn).isShowing());
		for (File file : files)
		{
			assertFalse(file.exists());
		}
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sameVersionOnTheServerIsUpToDate()
	{
		start();
		tap(R.id.btn_setting_checkupdate);
		// The version check answers off the main thread, so the test polls for the toast. It
		// passes only while the server's version data matches the app's own version.
		assertTrue(TestUtil.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void newerVersionDownloadsWithProgressThenInstalls() throws Exception
	{
		start();
		// The server answers the check from this file. Its bytes are saved, overwritten with a
		// higher version, and restored in finally once the dialog appears, so later tests see the
		// original file.
		File version = new File(StubServer.BASEDIR, "stubs/data/version.json");
		byte[] saved = Files.readAllBytes(version.toPath());
		try
		{
			Files.write(version.toPath(), "{\"version\": 27, \"url\": \"http://api.example/files/update.apk\"}".getBytes());
			// Remembering the previous dialog makes the wait detect a new one rather than a dialog
			// left from start-up.
			Dialog before = ShadowDialog.getLatestDialog();
			tap(R.id.btn_setting_checkupdate);
			assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before));
		}
		finally
		{
			Files.write(version.toPath(), saved);
		}
		// Confirming the update dialog starts the download, which shows the ProgressDialog read
		// next.
		tapInDialog(R.id.confirm_btn);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Waits for the install intent, which is started only after the download ends.
		Intent install = TestUtil.nextStarted(main);
		assertTrue(TestUtil.waitFor(() -> !progress.isShowing()));
		assertEquals(100, progress.getProgress());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file named in the install intent's data must equal the server's apk byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(StubServer.BASEDIR, "stubs/data/files/update.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void eachShareChoiceGoesToItsPlatformAndTheResultClosesTheSheet()
	{
		start();
		// These arrays run in parallel: tile i must lead to platforms[i].
		int[] tiles = { R.id.qq, R.id.weixinhaoyou, R.id.pengyquan };
		q[] platforms = { q.QQ, q.WECHAT, q.MOMENTS };
		for (int i = 0; i < tiles.length; i++)
		{
			// Cleared before each tap so a value left from the previous tile cannot satisfy the
			// check.
			ShareService.lastPlatform = null;
			tap(R.id.btn_setting_share);
			assertFalse(tapInDialog(tiles[i]).isShowing());
			assertEquals(platforms[i], ShareService.lastPlatform);
		}
		// Built with no intent data, this activity must finish straight away.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	@Test
	public void logoutLeadsToLoginAndTheHomeButtonsAskForLoginAgain()
	{
		// Starts from a real login so that logout has a session to drop.
		start(TestUtil.loginAs("13800000002", "123456"));
		tap(R.id.btn_setting_exit);
		assertEquals(IshowLoginActivity.class.getName(), TestUtil.nextStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The default is true, so the check passes only when the flag was written as false, not
		// merely when it is missing.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("user_is_login", true));
		// A fresh main screen after logout; tab(0) is the home page, whose buttons must now show
		// the login prompt.
		main = TestUtil.launchMain();
		tab(0).getView().findViewById(R.id.btn_home_high).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("请登陆后再试!", ((TextView) prompt.findViewById(R.id.dialog_info)).getText().toString());
	}
}
