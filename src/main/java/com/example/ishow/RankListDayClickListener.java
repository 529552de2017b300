/*
 * Button handler for the daily ranking screen. Back finishes the activity, play now calls
 * openPlayer, and the country, school and class buttons each switch to their page through the
 * matching show method. Other ids are ignored.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class RankListDayClickListener implements OnClickListener {

	final IshowRankListDayActivity activity;

	RankListDayClickListener(IshowRankListDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// close
		case R.id.btn_rankday_back:
			activity.finish();
			break;
		case R.id.btn_rankday_playnow:
			activity.openPlayer();
			break;
		// switch type
		case R.id.btn_rankday_country:
			activity.showCountryPage();
			break;
		case R.id.btn_rankday_school:
			activity.showSchoolPage();
			break;
		case R.id.btn_rankday_class:
			activity.showClassPage();
			break;
		}
	}

}
