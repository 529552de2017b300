/*
 * A ViewPager that skips its first real measure pass and says it can scroll sideways only toward
 * pages that exist, so an enclosing pager leaves it the drags it can still follow.
 */
package com.telrilio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The rank tab's pager of fragments, itself a page of the main pager. The main pager measures a page
 * while the fragment manager is still adding it; populating this pager's fragments then would enter
 * the fragment manager again, so its first measure only takes its size and asks for another pass.
 */
public class RandomViewPager extends ViewPager {

	/**
	 * Set on the first measure that has an adapter and never cleared, so the deferral happens once
	 * per instance.
	 */
	private boolean populated;

	public RandomViewPager(Context context) {
		super(context);
	}

	public RandomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!populated && getAdapter() != null) {
			populated = true;
			// getDefaultSize with 0 takes the spec's size under EXACTLY or AT_MOST and 0 under
			// UNSPECIFIED.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			// Posting delays the relayout until the current pass is over; the next measure then
			// reaches super.onMeasure and populates.
			post(new Runnable() {
				public void run() {
					requestLayout();
				}
			});
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * This ViewPager doesn't say it can scroll, so the main pager would take every horizontal drag;
	 * it can while a page lies further in that direction.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		// E.g. 3 pages at item 2 can scroll left (2 > 0) but not right (2 < 2 is false); with no
		// adapter the count is 0, so right is always false.
		return direction < 0 ? getCurrentItem() > 0 : getCurrentItem() < count - 1;
	}
}
