/*
 * Receives a click on a local row's right area, together with that row's position.
 */
package com.telrilio.courselist;

import android.view.View;

public interface ItemClickCallback{
	void onItemClick(View v,int position);
}
