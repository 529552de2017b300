/*
 * One-shot layout hook: on a global layout it removes the flow's globalLayoutListener from the
 * tree observer, then selects the flow's currentAdapterIndex.
 */
package com.telrilio.view;

import android.view.ViewTreeObserver;

class InitialSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ViewFlow flow;
	
	
	InitialSelectionListener(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.globalLayoutListener);
		flow.setSelection(flow.currentAdapterIndex);
	}
}
