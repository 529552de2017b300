/*
 * Lets the content be pulled past either end by up to a quarter of the view's height, by widening
 * the vertical overscroll limit handed to ScrollView.
 */
package com.telrilio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be pulled past its ends and springs back on release.
 */
public class ReboundScrollView extends ScrollView {

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The caller's vertical limit is replaced: an 800 px tall view may overscroll 200 px. The
		// horizontal limit passes through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, getHeight() / 4, isTouchEvent);
	}
}
