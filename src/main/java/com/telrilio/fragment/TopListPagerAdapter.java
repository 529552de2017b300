package com.telrilio.fragment;

import android.support.v4.app.Fragment;

/**
 * Serves pages straight from TopListFragment.fragments, so count and order follow that live list.
 */
class TopListPagerAdapter extends android.support.v4.app.t {

	final TopListFragment fragment;
	
	public TopListPagerAdapter(TopListFragment fragment,android.support.v4.app.n fm) {
		super(fm);
		this.fragment=fragment;
	}
	//-2：不保留页面原有位置
	@Override
	public int a(Object object) {
		return -2;
	}
	
	@Override
	public Fragment a(int position) {
		// position must be below fragments.size().
		return (Fragment) fragment.fragments.get(position);
	}

	@Override
	public int b() {
		return fragment.fragments.size();
	}

}
