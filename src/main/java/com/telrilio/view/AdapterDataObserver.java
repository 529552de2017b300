/*
 * Re-syncs a ViewFlow when its adapter's data changes: it looks up the adapter position of the
 * current view, then has the flow rebuild its views.
 */
package com.telrilio.view;

import android.database.DataSetObserver;
import android.view.View;

class AdapterDataObserver extends DataSetObserver {
	final ViewFlow flow;
	
	
	AdapterDataObserver(ViewFlow flow) {
		this.flow = flow;
	}
	

		@Override
		public void onChanged() {
			// get current view
			View currentView = flow.getChildAt(flow.currentBufferIndex);

			if (currentView != null) {
				// get adapter index of current view
				for (int i = 0; i < flow.adapter.getCount(); i++) {
					// The first equal item wins; with no match, currentAdapterIndex keeps its old
					// value.
					if (currentView.equals(flow.adapter.getItem(i))) {
						flow.currentAdapterIndex = i;
						break;
					}
				}
			}

			flow.refreshViews();
		}

		@Override
		public void onInvalidated() {
			// do nothing
		}
	}
