package com.telrilio.fragment;

import android.support.v4.view.br;

/**
 * Passes the position it receives to selectTab, so the marked tab follows swipes.
 */
class TopListPageChangeListener extends br{

	final TopListFragment fragment;
	
	TopListPageChangeListener(TopListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void a(int position) {
		super.a(position);
		fragment.selectTab(position);
	}

}
