/*
 * Supplies AbstractWheel's two measures for a vertical layout: the touch's Y and an equal share of
 * the height per visible item.
 */
package com.telrilio.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A wheel whose items are stacked top to bottom and turned by a vertical drag.
 */
public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected float getMotion(MotionEvent event) {
		return event.getY();
	}

	@Override
	protected int getItemSize() {
		// Integer division, e.g. height 150 with 3 items gives 50; before layout the height is 0,
		// so this returns 0 and drags are ignored.
		return getHeight() / visibleItems;
	}
}
