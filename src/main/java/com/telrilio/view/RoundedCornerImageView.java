/*
 * Keeps a circular clip path that is rebuilt on every size change, and applies it around
 * ImageView's normal drawing.
 */
package com.telrilio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn clipped to the largest circle that fits it (a round avatar).
 */
public class RoundedCornerImageView extends ImageView {
	private Path clip = new Path();

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clip.reset();
		// The circle is centred, with a radius of half the shorter side; e.g. 200x120 gives radius
		// 60 at (100, 60), and everything outside it is clipped.
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Restoring to the saved count removes the clip again, so it stays confined to this view's
		// own drawing.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
