/*
 * Button handler for the school editor. Back closes without saving, submit stores the trimmed
 * input and closes, and delete empties the input field.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserSchoolNewClickListener implements OnClickListener {

	final IshowModifyUser_SchoolNewActivity activity;

	ModifyUserSchoolNewClickListener(IshowModifyUser_SchoolNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// go back
		case R.id.btn_modifyuser_title_back:
			activity.finish();
			break;
		// save changed school and go back
		case R.id.btn_modifyuser_title_submit:
			// The value goes into a static field, so it stays readable after this activity
			// finishes. Blank input is saved as an empty string.
			IshowModifyUser_SchoolNewActivity.savedSchool = activity.schoolEdit.getText().toString().trim();
			activity.finish();
			break;
		// clear school input
		case R.id.btn_modifyuser_basic1_delete:
			activity.schoolEdit.setText("");
			break;
		}
	}

}
