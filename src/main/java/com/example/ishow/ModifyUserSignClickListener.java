/*
 * Button handler for the signature editor. Back closes without saving, submit stores the trimmed
 * input and closes, and delete empties the input field.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserSignClickListener implements OnClickListener {

	final IshowModifyUser_SignActivity activity;

	ModifyUserSignClickListener(IshowModifyUser_SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// go back
		case R.id.btn_modifyuser_title_back:
			activity.finish();
			break;
		// save changed sign and go back
		case R.id.btn_modifyuser_title_submit:
			// The value is held in a static field, so it survives this activity. Blank input
			// becomes an empty string.
			IshowModifyUser_SignActivity.savedSign = activity.signEdit.getText().toString().trim();
			activity.finish();
			break;
		// clear sign input
		case R.id.btn_modifyuser_basic1_delete:
			activity.signEdit.setText("");
			break;
		}
	}

}
