/*
 * Button handler for the email editor. Back closes without saving, submit stores the trimmed input
 * and closes, and delete empties the input field.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserEmailClickListener implements OnClickListener {

	final IshowModifyUser_EmailActivity activity;

	ModifyUserEmailClickListener(IshowModifyUser_EmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// go back
		case R.id.btn_modifyuser_title_back:
			activity.finish();
			break;
		// save changed email and go back
		case R.id.btn_modifyuser_title_submit:
			// The value is kept in a static field, so it outlives this activity instance. An empty
			// input is saved as an empty string.
			IshowModifyUser_EmailActivity.savedEmail = activity.emailInput.getText().toString().trim();
			activity.finish();
			break;
		// clear email input
		case R.id.btn_modifyuser_basic1_delete:
			activity.emailInput.setText("");
			break;
		}
	}

}
