/*
 * Forwards a click on a local row's right area to the adapter's callback with the row position;
 * when no callback is set the click does nothing.
 */
package com.telrilio.courselist;

import android.view.View;

class LocalItemClickListener implements View.OnClickListener {

	private final int position;
	final LocalItemAdapter adapter;

	LocalItemClickListener(LocalItemAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.callback != null) {
			adapter.callback.onItemClick(v, position);
		}

	}

}
