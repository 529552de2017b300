/*
 * Click listener that empties the login activity's phone input field and leaves the password field
 * as it is.
 */
package com.example.ishow;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	
	final IshowLoginActivity activity;
	
	ClearTextClickListener(IshowLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.phoneInput.setText("");
	}
}
