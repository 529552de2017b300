/*
 * On KitKat and later the constructor reads the window's flags once and adds a hidden coloured
 * view to the decor for each bar that is translucent; the setters then show, hide or colour those
 * views. A bar that wasn't translucent at construction, and every bar before KitKat, leaves its
 * view null, and the setters skip null views.
 */
package com.telrilio.util;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar, and the navigation bar, with a coloured view laid over the window's
 * edge. It works from KitKat on, for the bars the window has made translucent before this is
 * made.
 */
public class StatusBarHelper {

	private View statusBarView;
	private View navigationBarView;

	public StatusBarHelper(Activity activity) {
		// Returning here leaves both views null, so every later call does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = activity.getWindow();
		ViewGroup decor = (ViewGroup) window.getDecorView();
		// Read once here; flags set on the window later aren't picked up.
		int flags = window.getAttributes().flags;
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			statusBarView = addBar(activity, decor,
					AppUtils.getStatusBarHeight(activity), Gravity.TOP);
		}
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
			// getBottomMargin gives 0 on devices with a permanent menu key, so that view then has
			// no height.
			navigationBarView = addBar(activity, decor,
					AppUtils.getBottomMargin(activity), Gravity.BOTTOM);
		}
	}

	private static View addBar(Activity activity, ViewGroup decor, int height, int gravity) {
		View view = new View(activity);
		// The decor view is treated as a FrameLayout, so the gravity pins the bar to the top or
		// bottom edge.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		// Hidden until the matching setStatusBarTintEnabled or setNavigationBarTintEnabled call
		// passes true.
		view.setVisibility(View.GONE);
		decor.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		setVisible(statusBarView, enabled);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		setVisible(navigationBarView, enabled);
	}

	public void setStatusBarTintColor(int color) {
		if (statusBarView != null) {
			statusBarView.setBackgroundColor(color);
		}
	}

	/** Colours both bars. */
	public void setTintColor(int color) {
		setStatusBarTintColor(color);
		if (navigationBarView != null) {
			navigationBarView.setBackgroundColor(color);
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
