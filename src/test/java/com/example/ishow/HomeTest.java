/*
 * Covers the home tab: the banner flow and its link page, its automatic turning, offline start
 * with cached banners, prompts for a logged-out user, and the play-now buttons. loadedBanner waits
 * until the flow has an adapter, and tapBanner clicks the banner on show and takes the intent that
 * click queued. The offline test replaces the process-wide ProxySelector and restores it in
 * finally so later tests can reach the stub server again.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.view.ViewFlow;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The home tab: the banner flow, its offline cache and the category buttons' prompts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	private static ViewFlow loadedBanner(Activity main)
	{
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow_banner);
		// The adapter is set once banner loading has finished, so waitFor polls for it.
		assertTrue(TestUtil.waitFor(() -> flow.getAdapter() != null));
		return flow;
	}

	/** Taps the banner on show; returns the screen it starts, or null. */
	private static Intent tapBanner(Activity main, ViewFlow flow)
	{
		flow.getSelectedView().findViewById(R.id.image_banner_item).performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue, and returns null
		// when the tap started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void bannerFlowShowsDotsTurnsByItselfAndOpensItsLink()
	{
		// The stub server must be running before the main screen starts loading banners.
		StubServer.ensureStarted();
		MainActivity main = TestUtil.launchMain();
		ViewFlow flow = loadedBanner(main);
		assertTrue(TestUtil.threadsEnded("com.example.ishow.LoadBannerRunnable"));
		// A positive width shows that the dot indicator was laid out.
		assertTrue(main.findViewById(R.id.viewflowindic_banner).getWidth() > 0);
		String link = "http://api.example/files/banner1.html";
		// The tap's intent builds the link page, whose WebView must have loaded the banner's link.
		Activity page = Robolectric.buildActivity(IshowHomeImageLinkActivity.class, tapBanner(main, flow)).setup().get();
		assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webview_ishow)).getLastLoadedUrl());

		View decor = main.getWindow().getDecorView();
		// The window is drawn into an off-screen bitmap of its own size, so code that runs while
		// the flow draws takes place as on a device.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (String next : new String[] { null, link })
		{
			// Each round advances the main looper 3.1 s, then draws three times 300 ms apart.
			// After the first round the banner on show starts nothing when tapped; after the
			// second the tapped banner opens the link again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
			for (int i = 0; i < 3; i++)
			{
				decor.draw(canvas);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			}
			Intent started = tapBanner(main, flow);
			// A null intent is mapped to a null link, so the first round's expected null compares
			// directly.
			assertEquals(next, started == null ? null : started.getStringExtra("center_image_link"));
		}
	}

	@Test
	public void offlineCachedBannersShowAndCategoryButtonsRefuse()
	{
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		loadedBanner(main);
		ProxySelector online = ProxySelector.getDefault();
		// Every proxy lookup through the default selector throws, so connections that consult it
		// fail instead of reaching the stub server.
		ProxySelector.setDefault(new ProxySelector()
		{
			@Override
			public List<Proxy> select(URI uri)
			{
				throw new IllegalStateException("offline");
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e)
			{
			}
		});
		try
		{
			// Clearing the active network makes the app's connectivity check report offline as
			// well.
			shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			// A new main screen is built after going offline; its banners still load, which is
			// only possible from the cache.
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			loadedBanner(main);
			assertTrue(ShadowToast.showedToast("请检查网络"));
			main.findViewById(R.id.btn_home_high).performClick();
			assertEquals("您当前为离线模式，仅课程缓存可用", ShadowToast.getTextOfLatestToast());
			// In offline mode the category button only shows a toast and starts no screen.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		finally
		{
			ProxySelector.setDefault(online);
		}
	}

	@Test
	public void loggedOutCategoryButtonAsksToRegisterOrLogIn()
	{
		MainActivity main = TestUtil.launchMain();
		// screens and buttons are parallel. Round 0 taps the cancel button, labelled for
		// registering, and expects the registration screen; round 1 taps confirm, labelled for
		// logging in, and expects the login screen.
		String[] screens = { IshowRegistActivity.class.getName(), IshowLoginActivity.class.getName() };
		int[] buttons = { R.id.cancel_btn, R.id.confirm_btn };
		for (int i = 0; i < 2; i++)
		{
			main.findViewById(R.id.btn_home_middle).performClick();
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("请登陆后再试!", ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString());
			assertEquals(i == 0 ? "注册" : "登陆", ((TextView) dialog.findViewById(buttons[i])).getText().toString());
			dialog.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], TestUtil.nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void playNowButtonsReopenTheCourseLastOpenedInThePlayer() throws Exception
	{
		// Every media source reports 60000 ms, so the player can prepare the downloaded lesson.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Starting with the flag false keeps the home play-now button hidden until a course has
		// been opened in the player.
		AppConfig.showPlayNow = false;
		MainActivity main = TestUtil.loginAs("13800000002", "123456");
		Activity list = CourseListTest.open(main, R.id.btn_home_primary);
		CourseListTest.download(list, 0);
		View home = main.findViewById(R.id.btn_home_toplaynow);
		assertEquals(View.GONE, home.getVisibility());
		shadowOf((ListView) list.findViewById(R.id.lv_courselist)).performItemClick(0);
		// Building the player from the row's intent is what makes play-now available in the
		// assertions below.
		CourseListTest.start(list);

		Activity other = CourseListTest.open(main, R.id.btn_home_middle);
		for (Activity screen : new Activity[] { main, other })
		{
			View button = screen.findViewById(screen == main ? R.id.btn_home_toplaynow : R.id.btn_courselist_toplaynow);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			Intent player = TestUtil.nextStarted(screen);
			assertEquals(IshowPlayerActivity.class.getName(), player.getComponent().getClassName());
			// Neither button passes a course_id; the player resumes the last course it had rather
			// than opening a given one.
			assertTrue(!player.hasExtra("course_id"));
		}
	}
}
