/*
 * Registers itself as the pager's page-change listener in setViewPager, and records the selected
 * page from onPageSelected or setCurrentItem. It redraws its dots from that page and the adapter's
 * count. Every pager callback is forwarded unchanged to the listener given to
 * setOnPageChangeListener, so callers wanting page events register there and not on the pager.
 */
package com.telrilio.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of its pager, the current page's dot filled. It listens to the pager itself
 * and passes every page event on to the listener it is given.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float radius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// The pager holds a single listener set this way, so any listener set on it earlier is
		// replaced.
		viewPager.setOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must come first, because viewPager is used here directly.
		viewPager.setCurrentItem(item);
		// The page is recorded here as well as in onPageSelected, so the dot is right even when
		// the pager reports no change.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private int getPageCount() {
		// 0 until both the pager and its adapter are set; onDraw's loop then draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Same layout as the flow indicator: 5 pages at r = 8 give 8 * 18 = 144 px, plus padding.
		int width = getPaddingLeft() + getPaddingRight() + (int) (radius * (count * 4 - 2));
		int height = getPaddingTop() + getPaddingBottom() + (int) (radius * 2) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		// The row of dots is centred, with one dot's width between dots.
		float x = (getWidth() - radius * (count * 4 - 2)) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPage ? 0xffffffff : 0x66ffffff);
			canvas.drawCircle(x + i * radius * 4, y, radius, paint);
		}
	}
}
