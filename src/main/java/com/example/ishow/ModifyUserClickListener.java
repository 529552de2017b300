/*
 * One click listener serves the whole profile editing screen, mapping each button id to an action
 * on IshowModifyUserActivity. The actions are: opening the head icon popup and choosing its image
 * source, opening one editor per profile field, going back, or submitting. Ids without a case are
 * ignored, so a new button needs both a case here and this listener attached.
 */
package com.example.ishow;

import android.view.View;
import android.view.View.OnClickListener;

class ModifyUserClickListener implements OnClickListener {

	final IshowModifyUserActivity activity;

	ModifyUserClickListener(IshowModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// head icon
		case R.id.btn_modifyuser_changeheadicon:
			activity.showHeadIconPopup();
			break;

		// head icon source
		case R.id.btn_modifyuser_imglocal:
			activity.pickLocalImage();
			break;
		case R.id.btn_modifyuser_imgcamera:
			activity.captureCameraImage();
			break;
		case R.id.btn_modifyuser_imgcancel:
			activity.dismissPopup();
			break;

		case R.id.btn_modifyuser_changeusername:
			activity.openUsernameEditor();
			break;
		case R.id.btn_modifyuser_changesex:
			activity.openSexEditor();
			break;
		case R.id.btn_modifyuser_changeemail:
			activity.openEmailEditor();
			break;
		case R.id.btn_modifyuser_changeclass:
			activity.openClassEditor();
			break;
		case R.id.btn_modifyuser_changeschool:
			activity.openSchoolEditor();
			break;
		case R.id.btn_modifyuser_changesign:
			activity.openSignEditor();
			break;

		// buttons on title bar
		case R.id.btn_modifyuser_title_back:
			activity.finish();
			break;
		case R.id.btn_modifyuser_title_submit:
			activity.startSubmit();
			break;

		}

	}

}
