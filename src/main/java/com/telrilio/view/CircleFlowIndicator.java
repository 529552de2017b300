/*
 * Draws a row of dots for the ViewFlow that hands itself over through setViewFlow: one dot per
 * sideBuffer slot, with the dot at currentAdapterIndex modulo that count drawn solid. Each scroll
 * or selection the flow reports calls fade() and invalidates, so onDraw reads the flow's fields
 * again. When fadeOutTime is positive, fade() makes the view visible and starts or restarts an
 * IndicatorFadeTask. animationListener hides the view once a fade animation ends.
 */
package com.telrilio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * One dot per item of its ViewFlow's side buffer (the banner count), the current item's dot
 * filled. With fadeOutTime above 0 it fades out that many ms after the last scroll.
 */
public class CircleFlowIndicator extends View implements FlowLayoutHost {
	/**
	 * Milliseconds before the fade; 0 or less means fade() does nothing and no fade task is ever
	 * started.
	 */
	int fadeOutTime;
	Animation fadeAnimation;
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			setVisibility(GONE);
		}
	};
	/**
	 * Only one task runs at a time: while one is running, its counter is reset instead of a second
	 * task being started.
	 */
	private IndicatorFadeTask fadeTask;
	private ViewFlow viewFlow;
	private float radius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 density-independent pixels, e.g. 8 px at density 2.
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		fade();
		invalidate();
	}

	@Override
	public void onItemSelected(View child, int position) {
		fade();
		invalidate();
	}

	private void fade() {
		if (fadeOutTime > 0) {
			setVisibility(VISIBLE);
			if (fadeTask == null || !fadeTask.running) {
				fadeTask = new IndicatorFadeTask(this);
				fadeTask.execute();
			} else {
				fadeTask.resetCounter();
			}
		}
	}

	private int getDotCount() {
		// With no flow set the count is 0, and onDraw then returns before drawing anything.
		return viewFlow == null ? 0 : viewFlow.sideBuffer;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getDotCount();
		// Each dot takes a diameter of 2r plus a gap of 2r, less the last gap: 3 dots at r = 8
		// give 8 * 10 = 80 px, plus padding.
		int width = getPaddingLeft() + getPaddingRight() + (int) (radius * (count * 4 - 2));
		int height = getPaddingTop() + getPaddingBottom() + (int) (radius * 2) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getDotCount();
		if (count == 0) {
			return;
		}
		// The row of dots is centred, with one dot's width between dots.
		float x = (getWidth() - radius * (count * 4 - 2)) / 2 + radius;
		float y = getHeight() / 2f;
		// The modulo keeps the filled dot in range when the adapter index exceeds the dot count,
		// e.g. index 7 with 2 dots fills dot 1.
		int current = viewFlow.currentAdapterIndex % count;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xffffffff : 0x66ffffff);
			canvas.drawCircle(x + i * radius * 4, y, radius, paint);
		}
	}
}
