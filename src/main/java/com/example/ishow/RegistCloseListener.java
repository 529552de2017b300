/*
 * Click listener that finishes the registration activity for any view it is attached to.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class RegistCloseListener implements OnClickListener {

	final IshowRegistActivity activity;

	RegistCloseListener(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
