/*
 * Animates a view's horizontal scroll in 10 ms ticks driven by messages it sends itself. The first
 * message carries the view in obj and the start and end offsets in arg1 and arg2; each later empty
 * message advances one step and redraws the list.
 */
package com.telrilio.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class SwipeScrollHandler extends Handler {
	final SwipeListView listView;
	int step = 0;
	View targetView;
	int startX;
	int endX;

	SwipeScrollHandler(SwipeListView swipeListView) {
		this.listView = swipeListView;
	}

	private boolean running = false;

	private void reset() {
		running = false;
		step = 0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (step == 0) {
			if (running) {
				return;
			}
			running = true;
			targetView = (View) msg.obj;
			startX = msg.arg1;
			endX = msg.arg2;
			// The step is a tenth of the distance, truncated: going from 0 to 200 gives 20, and
			// the animation stops once an overshoot to 220 is clamped back to 200.
			step = (int) (10 * (endX - startX) * 1. / 100);
			if (step < 0 && step > -1) {
				step = -1;
			} else if (step > 0 && step < 1) {
				step = 1;
			}
			if (Math.abs(endX - startX) < 10) {
				targetView.scrollTo(endX, 0);
				reset();
				return;
			}
		}
		startX += step;
		boolean stop = (step > 0 && startX > endX)
				|| (step < 0 && startX < endX);
		if (stop) {
			startX = endX;
		}
		targetView.scrollTo(startX, 0);
		listView.invalidate();
		if (!stop) {
			sendEmptyMessageDelayed(0, 10);
		} else {
			reset();
		}
	}
}
