/*
 * Keeps the weekly ranking tab buttons in step with swiping: onPageSelected hands the new page
 * index to updateSelectedButton. The two scroll callbacks are empty.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RankListWeekPageChangeListener implements OnPageChangeListener {

	final IshowRankListWeekActivity activity;

	RankListWeekPageChangeListener(IshowRankListWeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.updateSelectedButton(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
