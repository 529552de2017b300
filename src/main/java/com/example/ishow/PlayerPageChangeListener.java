/*
 * Page change listener for the player's ViewPager. All three callbacks are empty, so attaching it
 * changes nothing about scrolling or page selection.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PlayerPageChangeListener implements OnPageChangeListener {

	final IshowPlayerActivity activity;

	PlayerPageChangeListener(IshowPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
