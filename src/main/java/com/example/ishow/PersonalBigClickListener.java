/*
 * Click listener that calls openPlayer on the personal page activity for any view it is attached
 * to.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class PersonalBigClickListener implements OnClickListener {

	final IshowPersonalBigActivity activity;

	PersonalBigClickListener(IshowPersonalBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPlayer();
	}

}
