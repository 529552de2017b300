/*
 * Serves pages from TopListFragment's fragments list and reads it on every call, so the count and
 * items follow whichever set is current. Returning POSITION_NONE makes the pager drop and
 * re-request every page on refresh.
 */
package com.telrilio.fragment;

import android.support.v4.app.Fragment;

class TopListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final TopListFragment fragment;
	
	public TopListPagerAdapter(TopListFragment fragment,android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.fragment=fragment;
	}
	//-2：不保留页面原有位置
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}

}
