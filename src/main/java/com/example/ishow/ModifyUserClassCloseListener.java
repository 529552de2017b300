/*
 * Click listener that closes the class-selection activity by calling finish, whichever view was
 * clicked.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserClassCloseListener implements OnClickListener {

	final IshowModifyUser_ClassActivity activity;

	ModifyUserClassCloseListener(IshowModifyUser_ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
