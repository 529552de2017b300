/*
 * Click listener that closes the sex-selection activity by calling finish, whichever view was
 * clicked.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserSexCloseListener implements OnClickListener {

	final IshowModifyUser_SexActivity activity;

	ModifyUserSexCloseListener(IshowModifyUser_SexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
