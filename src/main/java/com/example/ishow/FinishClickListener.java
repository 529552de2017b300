/*
 * Click listener that closes the image-link activity by calling finish, returning to whichever
 * screen started it.
 */
package com.example.ishow;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final IshowHomeImageLinkActivity activity;
	
	FinishClickListener(IshowHomeImageLinkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		// finish current activity
		activity.finish();
	}
}
