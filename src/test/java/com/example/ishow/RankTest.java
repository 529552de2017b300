/*
 * Robolectric tests for the rank tab in MainActivity and the separate day and week rank screens.
 * They run against the stub server, where seed registers five users through the SMS outbox, puts
 * four of them in a new school, and stores practice records that exceed every existing user's
 * total. seed fills the static stamp, ids, day and week once per run, so every test that reads
 * them calls seed first, either directly or through openRankTab. assertList then checks each
 * list's total and the leading rows against the order that order derives from the expected
 * seconds, and frames and swipeLeft stand in for the touch and drawing passes a device would run.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.fragment.TopListFragment;
import com.telrilio.model.Course;
import com.telrilio.model.CourseItem;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The rank tab and the day/week rank screens, against four users this test registers in a school and
 * classes of their own, with practice records above everyone else's (so they lead the nationwide lists),
 * and a fifth with neither school nor class.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest
{
	/**
	 * Index 4 is the fifth user, who has neither a school nor a class.
	 */
	private static final String[] NAMES = { "甲", "乙", "丙", "丁", "戊" };
	/** Seconds per user: today, on this week's Monday, eight days ago (never counted); all over the base. */
	private static final int[] TODAY = { 1000, 3000, 2000, 500 }, MONDAY = { 0, 0, 5000, 0 }, OLD = { 0, 0, 0, 9000 };
	/** User 1 has a head image; user 2 is in another class than the rest. */
	private static final int[] ALL = { 0, 1, 2, 3 }, MY_CLASS = { 0, 1, 3 };
	/**
	 * The current millis without their first four digits, which makes the phones, school and class
	 * ids unique to this run.
	 */
	private static String stamp;
	/**
	 * Set as the last step of seed; null means seeding has not finished.
	 */
	private static String[] ids;
	/**
	 * The expected seconds of the four ranked users on the day lists and on the week lists.
	 */
	private static int[] day, week;

	@Test
	public void rankTabListsTodaysCountrySchoolAndClass() throws Exception
	{
		TopListFragment top = openRankTab(0);
		// While the day lists are shown, the menu offers "本周".
		assertEquals("本周", top.menuText.getText().toString());
		assertTab(top, 1);
		// The tab opens on the school page, which lists the four seeded users.
		ListView school = assertList(top, 1, 4, day, ALL);
		// Robolectric names a bitmap after its source: the downloaded file's bytes or the default drawable.
		long size = new File(StubServer.BASEDIR, "stubs/data/files/head2.jpg").length();
		for (int k = 0; k < 4; k++)
		{
			// The user at row k decides the expected bitmap: only user 1 has an image, described
			// by its byte count; the others show the default drawable.
			String head = order(day, ALL)[k] == 1 ? "Bitmap for " + size + " bytes"
					: "Bitmap for resource:com.example.ishow:drawable/headicon_default";
			// A final copy of k for the lambda.
			int row = k;
			assertTrue(head, TestUtil.waitFor(() -> shadowOf(headOf(school, row)).getDescription().startsWith(head)));
		}
		top.countryTab.performClick();
		assertTab(top, 0);
		// The nationwide count is however many users have records from today on.
		assertList(top, 0, ranked(LocalDate.now()), day, ALL);
		top.viewPager.setCurrentItem(2);
		assertTab(top, 2);
		// The class page has three users, because user 2 is in another class.
		assertList(top, 2, 3, day, MY_CLASS);
		top.schoolTab.performClick();
		assertTab(top, 1);
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.DayCountryRequestTask"));
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.DaySchoolRequestTask"));
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.WeekCountryRequestTask"));
	}

	@Test
	public void fingerSwipeOnARankListTurnsTheRankPageAndPastTheLastOneTheMainTab() throws Exception
	{
		TopListFragment top = openRankTab(0);
		MainActivity main = (MainActivity) top.getActivity();
		// A swipe on the school list moves the rank pager to the class page, while the main pager
		// stays on the rank tab.
		swipeLeft(main, assertList(top, 1, 4, day, ALL));
		assertTab(top, 2);
		assertEquals(1, main.viewPager.getCurrentItem());
		// On the last rank page the swipe passes to the main pager, which moves to its next tab.
		swipeLeft(main, assertList(top, 2, 3, day, MY_CLASS));
		assertTab(top, 2);
		assertEquals(2, main.viewPager.getCurrentItem());
	}

	@Test
	public void weekSwitchRebuildsThePagesWithThisWeeksListsAndBack() throws Exception
	{
		TopListFragment top = openRankTab(0);
		assertList(top, 1, 4, day, ALL);
		// Switching to the week lists flips the label to "今日" and keeps the current page.
		top.menuText.performClick();
		assertEquals("今日", top.menuText.getText().toString());
		assertEquals(1, top.viewPager.getCurrentItem());
		// The weekly nationwide count starts from this week's Monday.
		assertList(top, 0, ranked(LocalDate.now().with(DayOfWeek.MONDAY)), week, ALL);
		assertList(top, 1, 4, week, ALL);
		assertList(top, 2, 3, week, MY_CLASS);
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.CountryRankLoader"));
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.WeekSchoolRequestTask"));
		assertTrue(TestUtil.threadsEnded("com.telrilio.fragment.ClassRankLoader"));
		top.menuText.performClick();
		assertEquals("本周", top.menuText.getText().toString());
		assertList(top, 1, 4, day, ALL);
	}

	@Test
	public void rowOpensThatUsersPage() throws Exception
	{
		TopListFragment top = openRankTab(0);
		ListView list = assertList(top, 1, 4, day, ALL);
		// Row 1 of the day order. On any day but Monday the day seconds are base plus 1000, 3000,
		// 2000 and 500, so the order is 1, 2, 0, 3 and row 1 is user 2.
		int u = order(day, ALL)[1];
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
		Intent intent = TestUtil.nextStarted(top.getActivity());
		assertEquals(IshowPersonalBigActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ids[u], intent.getStringExtra("userid"));
		Activity page = Robolectric.buildActivity(IshowPersonalBigActivity.class, intent).setup().get();
		assertTrue(TestUtil.waitFor(() -> NAMES[u].equals(text(page, R.id.tv_personalcenter_username))));
		int[] byWeek = order(week, ALL);
		// The page shows the weekly rank. The week order is 2, 1, 0, 3 (base plus 1000, 3000,
		// 7000, 500), so user 2 is "第1名".
		int rank = 1;
		while (byWeek[rank - 1] != u)
		{
			rank++;
		}
		assertEquals("第" + rank + "名", text(page, R.id.tv_personalcenter_rank));
		assertEquals(hms(day[u]), clock(page, R.id.tv_personalcenter_timeday_hour, R.id.tv_personalcenter_timeday_minute,
				R.id.tv_personalcenter_timeday_second));
		assertEquals(hms(week[u]), clock(page, R.id.tv_personalcenter_timeweek_hour, R.id.tv_personalcenter_timeweek_minute,
				R.id.tv_personalcenter_timeweek_second));
		// The total adds the record from eight days ago to the week. For example, user 3 has base
		// plus 500 plus 9000.
		assertEquals(hms(week[u] + OLD[u]), clock(page, R.id.tv_personalcenter_timeall_hour,
				R.id.tv_personalcenter_timeall_minute, R.id.tv_personalcenter_timeall_second));
	}

	@Test
	public void playNowShowsAfterACourseWasPlayedAndReopensIt() throws Exception
	{
		seed();
		// These statics persist between tests, so they are reset so that the play-now button
		// starts hidden.
		AppConfig.showPlayNow = false;
		AppConfig.isDownloading = false;
		HomeFragment.otherCourses = null;
		IshowCourseListOtherActivity.adapter = null;
		// Mounted storage and a 60-second length for every media source let the download and the
		// player run on the host.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The fifth user plays the course, which keeps the rank lists unchanged.
		MainActivity main = TestUtil.loginAs("1" + stamp + 4, "pw1234");
		assertEquals(View.GONE, main.findViewById(R.id.palyNow).getVisibility());
		main.findViewById(R.id.btn_home_other).performClick();
		Intent open = TestUtil.nextStarted(main);
		Activity list = Robolectric.buildActivity(IshowCourseListOtherActivity.class, open).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_courselist);
		// The ListView has no child rows until they are populated.
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.btn_courselistitem_download).performClick();
		Course course = (Course) HomeFragment.otherCourses.get(0);
		// Waits for download state 2 on the course and for the global download flag to clear.
		assertTrue(TestUtil.waitFor(() -> course.getDownloadState() == 2 && !AppConfig.isDownloading));
		shadowOf(rows).performItemClick(0);
		ActivityController<IshowPlayerActivity> player = Robolectric.buildActivity(IshowPlayerActivity.class,
				TestUtil.nextStarted(list)).setup();
		// Leaving the player afterwards is what the play-now button later returns to.
		player.get().findViewById(R.id.btn_player_back).performClick();
		player.pause().stop().destroy();

		main = TestUtil.launchMain();
		main.findViewById(R.id.bangdan).performClick();
		Activity[] screens = { main, Robolectric.buildActivity(IshowRankListDayActivity.class).setup().get(),
				Robolectric.buildActivity(IshowRankListWeekActivity.class).setup().get() };
		int[] buttons = { R.id.palyNow, R.id.btn_rankday_playnow, R.id.btn_rankweek_playnow };
		for (int i = 0; i < 3; i++)
		{
			View playNow = screens[i].findViewById(buttons[i]);
			assertEquals(View.VISIBLE, playNow.getVisibility());
			// The flag is reset before each tap, so each screen has to set it again.
			AppConfig.openedFromPlayNow = false;
			playNow.performClick();
			Intent intent = TestUtil.nextStarted(screens[i]);
			assertEquals(IshowPlayerActivity.class.getName(), intent.getComponent().getClassName());
			// Play-now starts the player without a course id and relies on the flag.
			assertTrue(!intent.hasExtra("course_id") && AppConfig.openedFromPlayNow);
		}
	}

	@Test
	public void dayAndWeekScreensSwitchPagesByTabAndSwipeAndGoBack()
	{
		int[][] screens = { { R.id.viewpager_ranklist_day, R.id.btn_rankday_country, R.id.btn_rankday_school,
				R.id.btn_rankday_class, R.id.btn_rankday_back }, { R.id.viewpager_ranklist_week, R.id.btn_rankweek_country,
				R.id.btn_rankweek_school, R.id.btn_rankweek_class, R.id.btn_rankweek_back } };
		for (int[] views : screens)
		{
			// The screen class is chosen from the pager id the row starts with.
			Class<? extends Activity> screen = views[0] == R.id.viewpager_ranklist_day ? IshowRankListDayActivity.class
					: IshowRankListWeekActivity.class;
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			ViewPager pager = (ViewPager) activity.findViewById(views[0]);
			Button[] tabs = { (Button) activity.findViewById(views[1]), (Button) activity.findViewById(views[2]),
					(Button) activity.findViewById(views[3]) };
			// Both screens open on page 1.
			assertEquals(1, pager.getCurrentItem());
			// Pages 0 and 1 are reached by their tabs and page 2 by setting the pager directly,
			// which follows the same path as a swipe.
			for (int page : new int[] { 0, 2, 1 })
			{
				if (page == 2)
				{
					pager.setCurrentItem(2);
				}
				else
				{
					tabs[page].performClick();
				}
				TestUtil.idle();
				assertEquals(page, pager.getCurrentItem());
				for (int i = 0; i < 3; i++)
				{
					assertEquals(i == page ? Color.WHITE : Color.BLACK, tabs[i].getCurrentTextColor());
					// The current tab has white text on 0xff45acb5; the others have black text on
					// a transparent 0 background.
					assertEquals(i == page ? 0xff45acb5 : 0, ((ColorDrawable) tabs[i].getBackground()).getColor());
				}
			}
			activity.findViewById(views[4]).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void dayScreenPageShownAgainLoadsItsListIntoItsNewView() throws Exception
	{
		seed();
		// A missing image file decodes to nothing, so head images are fetched.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		TestUtil.loginAs("1" + stamp + 0, "pw1234");
		IshowRankListDayActivity screen = Robolectric.buildActivity(IshowRankListDayActivity.class).setup().get();
		int[] tabs = { R.id.btn_rankday_country, R.id.btn_rankday_school, R.id.btn_rankday_class };
		// The pager keeps one page either side: a page two steps away drops its view, and showing it
		// again builds a new one.
		for (int page : new int[] { 0, 2, 0, 2 })
		{
			screen.findViewById(tabs[page]).performClick();
			frames(screen);
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
			// lets the current instance be found after it is rebuilt.
			Fragment fragment = screen.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpager_ranklist_day + ":" + page);
			if (page == 2)
			{
				assertList(fragment, 3, day, MY_CLASS);
			}
			else
			{
				assertList(fragment, ranked(LocalDate.now()), day, ALL);
			}
		}
	}

	@Test
	public void userWithoutSchoolOrClassGetsEmptyListsAndAFailedRequestShowsError() throws Exception
	{
		TopListFragment top = openRankTab(4);
		// User 4 has no school or class, so both lists are empty with a total of 0.
		assertList(top, 1, 0, day, new int[0]);
		top.viewPager.setCurrentItem(2);
		assertList(top, 2, 0, day, new int[0]);
		ProxySelector direct = ProxySelector.getDefault();
		// Every connection that uses the default selector is sent to a proxy that cannot be
		// resolved, so the country request fails.
		ProxySelector.setDefault(ProxySelector.of(InetSocketAddress.createUnresolved("proxy.invalid", 1)));
		try
		{
			top.countryTab.performClick();
			assertTrue(TestUtil.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
			// The failure closes the loading dialog.
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		}
		finally
		{
			// The default selector is restored even if an assertion fails, so later tests still
			// reach the server.
			ProxySelector.setDefault(direct);
		}
	}

	private static TopListFragment openRankTab(int user) throws Exception
	{
		seed();
		// A missing file decodes to nothing, as on a device, so a head image not yet cached is downloaded.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Phones are "1", then the stamp, then the user index, all with the same password.
		MainActivity main = TestUtil.loginAs("1" + stamp + user, "pw1234");
		main.findViewById(R.id.bangdan).performClick();
		TestUtil.idle();
		// Page 1 of the main pager is the rank tab.
		return (TopListFragment) ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(1);
	}

	/** A finger drag from right to left across most of the view, then frames. */
	private static void swipeLeft(Activity main, View over)
	{
		int[] at = new int[2];
		over.getLocationInWindow(at);
		// The drag runs from 90% to 10% of the view's width across its vertical middle; a view 400
		// wide at x 0 is dragged from 360 to 40.
		TestUtil.drag(main, at[0] + over.getWidth() * 0.9f, at[0] + over.getWidth() * 0.1f, at[1] + over.getHeight() / 2f);
		frames(main);
	}

	/** Robolectric draws no frames: the pager settles on the page it turned to as frames would let it. */
	private static void frames(Activity main)
	{
		View window = main.getWindow().getDecorView();
		// A canvas the size of the window, used to draw into.
		Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		// Each of the two rounds advances the main looper one second and then draws the window.
		for (int i = 0; i < 2; i++)
		{
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			window.draw(frame);
		}
	}

	private static void assertTab(TopListFragment top, int tab)
	{
		TestUtil.idle();
		assertEquals(tab, top.viewPager.getCurrentItem());
		View[] marks = { top.tabIndicator0, top.tabIndicator1, top.tabIndicator2 };
		for (int i = 0; i < 3; i++)
		{
			// Only the current tab's indicator is visible; the other two are INVISIBLE.
			assertEquals(i == tab ? View.VISIBLE : View.INVISIBLE, marks[i].getVisibility());
		}
	}

	/** Waits for the page's list, then checks the count and the rows of this test's users, who lead it. */
	private static ListView assertList(TopListFragment top, int page, int total, int[] secs, int[] members)
	{
		return assertList(((FragmentPagerAdapter) top.viewPager.getAdapter()).getItem(page), total, secs, members);
	}

	private static ListView assertList(Fragment fragment, int total, int[] secs, int[] members)
	{
		// The fragment's view is built lazily and its total is filled in the background, so this
		// waits for both.
		assertTrue(TestUtil.waitFor(() -> fragment.getView() != null
				&& ((TextView) fragment.getView().findViewById(R.id.tv_rank_total)).length() > 0));
		assertEquals(total + "位", text(fragment.getView(), R.id.tv_rank_total));
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_rank);
		assertEquals(total, list.getCount());
		// The test's users lead every list, so they fill rows 0 up to their count in this order.
		int[] order = order(secs, members);
		for (int k = 0; k < order.length; k++)
		{
			int u = order[k];
			View row = list.getAdapter().getView(k, null, list);
			ImageView medal = (ImageView) row.findViewById(R.id.iv_rankitem_rank);
			// The top three rows show medal images and the rest show the number k plus 1, so row 3
			// reads "4".
			assertEquals(k < 3 ? View.VISIBLE : View.GONE, medal.getVisibility());
			if (k < 3)
			{
				assertEquals(new int[] { R.drawable.icon_no1, R.drawable.icon_no2, R.drawable.icon_no3 }[k],
						shadowOf(medal.getDrawable()).getCreatedFromResId());
			}
			else
			{
				assertEquals(String.valueOf(k + 1), text(row, R.id.tv_rankitem_rank));
			}
			// Each row's item title carries the user id.
			assertEquals(ids[u], ((CourseItem) list.getAdapter().getItem(k)).getTitle());
			assertEquals(NAMES[u], text(row, R.id.tv_rankitem_username));
			assertEquals("来自:R校" + stamp, text(row, R.id.tv_rankitem_school));
			assertEquals(hms(secs[u]), text(row, R.id.tv_rankitem_time));
			// User 1's head image replaces the default head once loaded (downloaded or from the cache).
			int at = k;
			assertTrue(u != 1 || TestUtil.waitFor(() -> !shadowOf(headOf(list, at)).getDescription()
					.startsWith("Bitmap for resource:com.example.ishow:drawable/headicon_default")));
		}
		return list;
	}

	private static Bitmap headOf(ListView list, int row)
	{
		// A fresh row view is built each time, so the bitmap reflects what the adapter currently
		// binds.
		View view = list.getAdapter().getView(row, null, list);
		return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_rankitem_headicon)).getDrawable()).getBitmap();
	}

	private static String hms(int secs)
	{
		// For example, 3725 becomes "01:02:05" and 9000 becomes "02:30:00".
		return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
	}

	private static String clock(Activity page, int hour, int minute, int second)
	{
		return text(page, hour) + ":" + text(page, minute) + ":" + text(page, second);
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The members, most seconds first. */
	private static int[] order(int[] secs, int[] members)
	{
		// Sorted by seconds in descending order; for an ordered stream, ties keep their input
		// order.
		return Arrays.stream(members).boxed().sorted((a, b) -> secs[b] - secs[a]).mapToInt(i -> i).toArray();
	}

	/** How many users have records from that day on (the nationwide count), read off the server's state. */
	private static int ranked(LocalDate from) throws Exception
	{
		JSONObject state = new JSONObject(get("/stub/state", new JSONObject()));
		// Only users the server still lists are counted, and each user is counted once however
		// many records they have.
		Set<String> users = new HashSet<>(), ranked = new HashSet<>();
		JSONArray list = state.getJSONArray("users");
		for (int i = 0; i < list.length(); i++)
		{
			users.add(list.getJSONObject(i).getString("id"));
		}
		list = state.getJSONArray("records");
		for (int i = 0; i < list.length(); i++)
		{
			JSONObject r = list.getJSONObject(i);
			// addtime "yyyy-MM-dd HH:mm:ss" compares as text against the bare date; any time on
			// that day sorts after it, and earlier days sort before it.
			if (users.contains(r.getString("userid")) && r.getString("addtime").compareTo(from.toString()) >= 0)
			{
				ranked.add(r.getString("userid"));
			}
		}
		return ranked.size();
	}

	/** Registers the four ranked users and a fifth once per run and stores the records of the four. */
	private static synchronized void seed() throws Exception
	{
		// The server is started on every call, even after seeding has been done.
		StubServer.ensureStarted();
		if (ids != null)
		{
			return;
		}
		JSONArray records = new JSONObject(get("/stub/state", new JSONObject())).getJSONArray("records");
		Map<String, Integer> sums = new HashMap<>();
		// base is one more than the largest total any existing user has. For example, records of
		// 100 and 200 for one user and 250 for another give 301.
		int base = 1;
		for (int i = 0; i < records.length(); i++)
		{
			JSONObject r = records.getJSONObject(i);
			base = Math.max(base, sums.merge(r.getString("userid"), r.getInt("timelong"), Integer::sum) + 1);
		}
		stamp = String.valueOf(System.currentTimeMillis()).substring(4);
		// monday is today when today is a Monday.
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
		String[] got = new String[4];
		day = new int[4];
		week = new int[4];
		// The server writes sent codes to sms.txt in STUB_OUTBOX, or in stubs/outbox if that is
		// unset.
		File sms = new File(System.getenv("STUB_OUTBOX") != null ? new File(System.getenv("STUB_OUTBOX"))
				: new File(StubServer.BASEDIR, "stubs/outbox"), "sms.txt");
		for (int u = 0; u < 5; u++)
		{
			String phone = "1" + stamp + u;
			get("/user/getCode", new JSONObject().put("phone", phone).put("forpwd", "0"));
			String code = null;
			for (String line : Files.readAllLines(sms.toPath()))
			{
				// The last line for this phone wins; code stays null if no line matches.
				code = line.startsWith(phone + " ") ? line.substring(phone.length() + 1) : code;
			}
			get("/user/register", new JSONObject().put("phone", phone).put("username", NAMES[u]).put("password", "pw1234")
					.put("code", code));
			if (u == 4)
			{
				break; // the player's user, outside the lists
			}
			JSONObject edit = new JSONObject().put("phone", phone).put("school", "R校" + stamp)
					.put("class_id", (u == 2 ? "2" : "1") + stamp).put("img", u == 1 ? "http://api.example/files/head2.jpg" : "");
			got[u] = new JSONObject(get("/user/memberedit", edit)).getJSONObject("data").getString("userid");
			String[] when = { today + " 00:00:01", monday + " 00:00:02", today.minusDays(8) + " 00:00:03" };
			// Only today's record carries base, which puts every ranked user above all existing
			// totals.
			int[] secs = { base + TODAY[u], MONDAY[u], OLD[u] };
			for (int r = 0; r < 3; r++)
			{
				// Zero-second records are never stored.
				if (secs[r] > 0)
				{
					get("/common/setTraining",
							new JSONObject().put("userid", got[u]).put("addtime", when[r]).put("timelong", secs[r]));
				}
			}
			// The record from eight days ago always falls before this week's Monday, so it counts
			// only in the total.
			week[u] = base + TODAY[u] + MONDAY[u];
			// On a Monday the Monday record is also today's. For example, on a Tuesday user 2 has
			// base plus 2000 for the day and base plus 7000 for the week.
			day[u] = today.equals(monday) ? week[u] : base + TODAY[u];
		}
		// Assigned only after all five registrations succeed; if one throws, ids stays null and
		// the next call seeds again.
		ids = got;
	}

	private static String get(String path, JSONObject data) throws Exception
	{
		// Every request carries code=test and the JSON payload URL-encoded as data.
		URL url = new URL("http://api.example" + path + "?code=test&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
		try (InputStream in = url.openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
