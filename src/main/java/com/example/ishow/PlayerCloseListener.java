/*
 * Click listener that finishes the player activity for any view it is attached to, whatever was
 * clicked.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class PlayerCloseListener implements OnClickListener {

	final IshowPlayerActivity activity;

	PlayerCloseListener(IshowPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
