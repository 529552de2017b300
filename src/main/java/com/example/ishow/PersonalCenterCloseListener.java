/*
 * Click listener that finishes the personal center activity for any view it is attached to,
 * whatever was clicked.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class PersonalCenterCloseListener implements OnClickListener {

	final IshowPersonalCenterActivity activity;

	PersonalCenterCloseListener(IshowPersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
