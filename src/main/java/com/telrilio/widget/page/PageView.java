/*
 * A ViewPager whose setPageAdapter just narrows setAdapter to take a PageAdapter.
 */
package com.telrilio.widget.page;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Shows one page of text at a time; a sideways swipe turns the page.
 */
public class PageView extends ViewPager {

	public PageView(Context context) {
		super(context);
	}

	public void setPageAdapter(PageAdapter adapter) {
		setAdapter(adapter);
	}
}
