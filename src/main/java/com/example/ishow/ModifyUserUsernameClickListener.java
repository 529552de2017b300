/*
 * Button handler for the username editor. Back closes without saving, submit stores the trimmed
 * input and closes, and delete empties the input field.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserUsernameClickListener implements OnClickListener {

	final IshowModifyUser_UsernameActivity activity;

	ModifyUserUsernameClickListener(IshowModifyUser_UsernameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// go back
		case R.id.btn_modifyuser_title_back:
			activity.finish();
			break;
		// save changed username and go back
		case R.id.btn_modifyuser_title_submit:
			// The value is stored in a static field, so it remains after this activity finishes.
			// Blank input is saved as an empty string.
			IshowModifyUser_UsernameActivity.savedUsername = activity.usernameEdit.getText().toString().trim();
			activity.finish();
			break;
		// clear username input
		case R.id.btn_modifyuser_basic1_delete:
			activity.usernameEdit.setText("");
			break;
		}
	}

}
