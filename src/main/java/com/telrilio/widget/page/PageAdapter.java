/*
 * Gives a ViewPager one new TextView per string in pages: the view is added to the container when
 * the pager asks for an item and removed when the item is destroyed. The view is its own key
 * object, so isViewFromObject compares identity.
 */
package com.telrilio.widget.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text page per entry of the page list.
 */
public class PageAdapter extends PagerAdapter {
	private Context context;
	private List<String> pages = new ArrayList<String>();

	public PageAdapter(Context context) {
		this.context = context;
	}

	public void setPages(List<String> pages) {
		// The caller's list is held as is; notifyDataSetChanged makes the pager read getCount
		// again.
		this.pages = pages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No view is reused; every call builds a new TextView.
		TextView page = new TextView(context);
		page.setText(pages.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
