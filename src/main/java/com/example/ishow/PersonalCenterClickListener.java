/*
 * Click listener that calls openPlayer on the personal center activity for any view it is attached
 * to.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class PersonalCenterClickListener implements OnClickListener {

	final IshowPersonalCenterActivity activity;

	PersonalCenterClickListener(IshowPersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPlayer();
	}

}
