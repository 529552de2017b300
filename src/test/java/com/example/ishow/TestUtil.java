/*
 * Helpers for Robolectric tests. The main looper runs only when idled, so waitFor alternates
 * idling with short sleeps while worker threads answer. nextStarted, launchMain and loginAs are
 * built on waitFor. Both launchMain and loginAs reset the DAOs before building any screen, and
 * both return a MainActivity built from the intent the previous screen started. drag dispatches a
 * synthetic touch gesture to a window.
 */
package com.example.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telrilio.db.CourseDao;
import com.telrilio.db.ScoreDao;
import com.telrilio.fragment.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared steps of the tests: idling the main looper, waiting for worker threads, starting and logging in. */
public final class TestUtil
{
	private TestUtil()
	{
	}

	/** The DAOs keep their DatabaseHelper in static fields; each test needs one on its own application. */
	public static void resetDaos()
	{
		try
		{
			for (Class<?> dao : new Class<?>[] { CourseDao.class, ScoreDao.class })
			{
				// The field is looked up by name, so renaming it in either DAO makes this throw
				// IllegalStateException.
				Field helper = dao.getDeclaredField("helper");
				helper.setAccessible(true);
				// Static field, so there is no target object; writing null drops the helper from
				// the previous test's application.
				helper.set(null, null);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static void idle()
	{
		// Runs the tasks already due on the main looper. Anything a worker thread posts after this
		// returns waits for the next call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds or ten seconds pass; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition)
	{
		// The deadline is 10000 ms. The condition is tested after every idle, so one that already
		// holds returns true without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			idle();
			if (condition.getAsBoolean())
			{
				return true;
			}
			// The deadline is tested after the condition, so the last idle always gets one more
			// check before false is returned.
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the wait as false.
				return false;
			}
		}
	}

	/** Idles until no live thread runs code of the named class; returns whether none does. */
	public static boolean threadsEnded(String className)
	{
		// Scans the stack frames of every live thread for the exact class name. Nested and lambda
		// classes have other names, so their frames do not match.
		return waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().equals(className)));
	}

	/** Waits for the activity to start another one and returns that intent. */
	public static Intent nextStarted(Activity activity)
	{
		// A one-element array lets the lambda store the intent. getNextStartedActivity removes
		// what it returns, so each intent is handed out once.
		Intent[] next = new Intent[1];
		assertTrue("no activity started", waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
		return next[0];
	}

	/** A finger drag through the activity's window, in window coordinates: down, ten moves, up. */
	public static void drag(Activity activity, float fromX, float toX, float y)
	{
		View window = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++)
		{
			// Evenly spaced steps: for a drag from 0 to 100, the moves are at x 10, 20 … 100 at
			// t+30 … t+300, and the up comes at t+330.
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, toX, y, 0));
		// Runs whatever the gesture posted to the main looper.
		idle();
	}

	/** The launcher, through the splash, to the main screen. */
	public static MainActivity launchMain()
	{
		// Reset before any screen is built, so DAO instances belong to this test's application.
		resetDaos();
		Activity welcome = Robolectric.buildActivity(IshowWelcomeActivity.class).setup().get();
		Intent intent = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Building from the splash's own intent passes on any extras it set.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return main;
	}

	/** Logs in through the login screen and returns the main screen it opens. */
	public static MainActivity loginAs(String phone, String password)
	{
		StubServer.ensureStarted();
		resetDaos();
		IshowLoginActivity login = Robolectric.buildActivity(IshowLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		// nextStarted waits up to ten seconds for the login request to answer and the next screen
		// to start.
		login.findViewById(R.id.btn_ishow_login).performClick();
		Intent intent = nextStarted(login);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return main;
	}
}
