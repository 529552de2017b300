/*
 * One Robolectric test that starts the app through TestUtil.launchMain, switches the main pager's
 * three tabs by their buttons and by setCurrentItem, checks the pager's item and the tab label
 * colours, and presses back twice. print and collect walk each tab fragment's view tree and print
 * the text of its visible TextViews in tree order, so the test output shows what every tab
 * displays.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilio.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does: the launcher, the splash, then the main screen with its three tabs.
 * `mvn -B test -Dtest=AppStartTest` prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void splashLeadsToMainScreenWhoseTabsSwitchAndBackTwiceExits() throws Exception
	{
		StubServer.ensureStarted();
		MainActivity main = TestUtil.launchMain();
		assertEquals(0, main.viewPager.getCurrentItem());
		print("首页", main, 0);

		main.findViewById(R.id.bangdan).performClick();
		TestUtil.idle();
		assertEquals(1, main.viewPager.getCurrentItem());
		// Selecting a tab recolours both the new tab's label and the previous one.
		assertEquals(0xff47aeb7, ((TextView) main.findViewById(R.id.tv_rank)).getCurrentTextColor());
		assertEquals(0xff949494, ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
		print("排行榜", main, 1);

		main.findViewById(R.id.wo).performClick();
		TestUtil.idle();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals(0xff47aeb7, ((TextView) main.findViewById(R.id.tv_user)).getCurrentTextColor());
		print("我的", main, 2);

		main.viewPager.setCurrentItem(0);
		TestUtil.idle();
		// Setting the pager directly also recolours the labels, so the colours follow the pager
		// and not only the clicks.
		assertEquals(0xff47aeb7, ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast; only the second finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出应用!", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	private static void print(String tab, MainActivity main, int page)
	{
		StringBuilder out = new StringBuilder();
		// If the fragment has no view, getView is null and collect adds nothing.
		collect(((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(page).getView(), out);
		System.out.println("[" + tab + "] " + out.toString().trim());
	}

	private static void collect(View view, StringBuilder out)
	{
		// A hidden view is skipped together with all of its children.
		if (view == null || view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// Buttons are TextViews, so their labels are collected too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			// Each text is followed by " | "; print trims only the final space.
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
