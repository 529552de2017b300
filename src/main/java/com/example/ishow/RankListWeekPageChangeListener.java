package com.example.ishow;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RankListWeekPageChangeListener implements OnPageChangeListener {

	final IshowRankListWeekActivity activity;

	RankListWeekPageChangeListener(IshowRankListWeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.updateSelectedButton(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
