/*
 * Callback that receives the selected child view and its position.
 */
package com.telrilio.view;

import android.view.View;

public interface ViewFlowListener {

	public void onItemSelected(View child, int position);

}
