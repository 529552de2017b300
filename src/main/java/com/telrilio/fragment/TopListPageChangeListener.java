/*
 * Keeps the tab indicator in step with swipes by passing each newly selected page position to
 * TopListFragment.selectTab.
 */
package com.telrilio.fragment;

import android.support.v4.view.ViewPager;

class TopListPageChangeListener extends ViewPager.SimpleOnPageChangeListener{

	final TopListFragment fragment;
	
	TopListPageChangeListener(TopListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		fragment.selectTab(position);
	}

}
