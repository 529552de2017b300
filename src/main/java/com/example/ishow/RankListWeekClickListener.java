/*
 * Button handler for the weekly ranking screen. Back finishes the activity, play now calls
 * openPlayer, and the country, school and class buttons each switch to their page through the
 * matching show method. Unlisted ids are ignored.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class RankListWeekClickListener implements OnClickListener {

	final IshowRankListWeekActivity activity;

	RankListWeekClickListener(IshowRankListWeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// close
		case R.id.btn_rankweek_back:
			activity.finish();
			break;
		case R.id.btn_rankweek_playnow:
			activity.openPlayer();
			break;
		// switch type
		case R.id.btn_rankweek_country:
			activity.showCountryPage();
			break;
		case R.id.btn_rankweek_school:
			activity.showSchoolPage();
			break;
		case R.id.btn_rankweek_class:
			activity.showClassPage();
			break;
		}
	}

}
