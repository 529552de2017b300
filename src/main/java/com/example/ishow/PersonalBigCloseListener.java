/*
 * Click listener that finishes the personal page activity for any view it is attached to.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class PersonalBigCloseListener implements OnClickListener {

	final IshowPersonalBigActivity activity;

	PersonalBigCloseListener(IshowPersonalBigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
