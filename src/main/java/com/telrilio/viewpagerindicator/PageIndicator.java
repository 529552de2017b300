package com.telrilio.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Being an OnPageChangeListener lets it receive the ViewPager's page events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{
	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view);
	
	/**
	 * Set the current page.
	 */
	public void setCurrentItem(int item);
	/**
	 * Set a page change listener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	

}
