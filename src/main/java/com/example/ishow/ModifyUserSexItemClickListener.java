/*
 * Handles a tap in the sex options list: it checks the tapped option and unchecks every option
 * with a different "id", stores the choice in a static field, refreshes the adapter and closes the
 * activity.
 */
package com.example.ishow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class ModifyUserSexItemClickListener implements OnItemClickListener {

	final IshowModifyUser_SexActivity activity;

	ModifyUserSexItemClickListener(IshowModifyUser_SexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HashMap<String, String> selectedItemMap = activity.optionList.get(position);
		for (int i = 0; i < activity.optionList.size(); i++) {
			if (selectedItemMap.get("id").equals(
					activity.optionList.get(i).get("id"))) {
				selectedItemMap.put("check", "true");
			} else {
				activity.optionList.get(i).put("check", "false");
			}
		}
		// Only the option's "content" text is kept, not the whole map as the class picker keeps.
		IshowModifyUser_SexActivity.savedSex = selectedItemMap.get("content");
		activity.optionAdapter.notifyDataSetChanged();

		activity.finish();
	}

}
