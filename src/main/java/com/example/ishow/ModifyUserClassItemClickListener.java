/*
 * Handles a tap in the class list: it marks the tapped entry as checked, stores it in the static
 * selectedClass field, refreshes the adapter and closes the activity.
 */
package com.example.ishow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class ModifyUserClassItemClickListener implements OnItemClickListener {

	final IshowModifyUser_ClassActivity activity;

	ModifyUserClassItemClickListener(IshowModifyUser_ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position indexes the static classList directly, so the adapter must show this same list
		// in the same order.
		HashMap<String, String> selectedItemMap = IshowModifyUser_ClassActivity.classList.get(position);
		for (int i = 0; i < IshowModifyUser_ClassActivity.classList.size(); i++) {
			// Entries are compared by their "id" value. Every map whose id differs gets "check"
			// set to "false" and the tapped map gets "true", so one tap clears any earlier
			// selection.
			if (selectedItemMap.get("id").equals(IshowModifyUser_ClassActivity.classList.get(i).get("id"))) {
				selectedItemMap.put("check", "true");
			} else {
				IshowModifyUser_ClassActivity.classList.get(i).put("check", "false");
			}
		}
		IshowModifyUser_ClassActivity.selectedClass = selectedItemMap;
		activity.classAdapter.notifyDataSetChanged();

		activity.finish();
	}

}
