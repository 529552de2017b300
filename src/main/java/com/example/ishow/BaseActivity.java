/*
 * Base for the app's activities. onCreate turns on a translucent status bar with a tint on KitKat
 * and later, and stores the display height in screenHeight. onTouchEvent closes the activity when
 * a touch that went down near the left edge moves to the right. Subclasses must call
 * super.onCreate to get both.
 */
package com.example.ishow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.telrilio.util.StatusBarHelper;

public class BaseActivity extends Activity {
	public int screenHeight;
	/**
	 * Sets or clears the translucent-status flag on the window attributes, which take effect only
	 * when written back with setAttributes.
	 */
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.setTranslucentStatus(true);
			StatusBarHelper tintManager = new StatusBarHelper(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#45acb5"));
		}
		WindowManager wm = getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	/**
	 * X position of the last ACTION_DOWN; each ACTION_MOVE measures its distance from here.
	 */
	float touchStartX = 0;

	// A rightward swipe starting near the left edge closes the activity.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float touchEndX = event.getX();
			float distance = touchEndX - touchStartX;
			// Any positive distance counts, so a touch that goes down at x=100 and moves to 101
			// already finishes the activity.
			if (distance > 0 && touchStartX < 150) {
				overridePendingTransition(0, R.anim.slide_right_out);
				finish();
			}
			break;

		default:
			break;
		}
		// Returns true for every action so the activity keeps receiving the later move events of
		// the same gesture.
		return true;
	}
}
