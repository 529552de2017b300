/*
 * Advances a ViewFlow one screen per message, wrapping from the last child back to the first, and
 * re-posts itself every autoScrollInterval milliseconds.
 */
package com.telrilio.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final ViewFlow flow;
	AutoScrollHandler(ViewFlow flow) {
		this.flow = flow;
	}
		
		@Override
		public void handleMessage(Message msg) {
			
			flow.snapToScreen((flow.currentScreen + 1) % flow.getChildCount());
			sendMessageDelayed(flow.autoScrollHandler.obtainMessage(0), flow.autoScrollInterval);
		}
	}
