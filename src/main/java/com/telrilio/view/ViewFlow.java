/*
 * Keeps children for the adapter positions within sideBuffer of currentAdapterIndex, laid side by
 * side and each as wide as the flow, and scrolls its own content to show one. A drag scrolls
 * directly. On release, snapToScreen starts a Scroller, and computeScroll steps it each frame.
 * When the Scroller stops, the adapter index is moved by the number of children passed and
 * refreshViews rebuilds the window around the new item. Scroll changes and selections go to the
 * FlowLayoutHost indicator; an auto-scroll handler, once started, has its message removed on
 * detach.
 */
package com.telrilio.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A horizontal row of adapter views, each as wide as the flow, turned by a sideways swipe or by
 * the auto-scroll handler. Only the current view and sideBuffer views on each side are loaded;
 * after each turn they are rebuilt around the new current item.
 */
public class ViewFlow extends AdapterView<Adapter> {
	/**
	 * Speed in pixels per second that a release must exceed to turn one child, however short the
	 * drag.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * No snap pending, so computeScroll does nothing once the scroller stops.
	 */
	private static final int INVALID_SCREEN = -1;

	Adapter adapter;
	private AdapterDataObserver dataObserver;
	/**
	 * Views kept on each side of the current one; CircleFlowIndicator also draws this many dots.
	 */
	int sideBuffer = 2;
	int currentAdapterIndex;
	/** Child index of the current item. */
	int currentBufferIndex;
	/** Child index the flow is scrolled to. */
	int currentScreen;
	/**
	 * Child a pending snap is heading to; computeScroll turns it into an adapter-index change when
	 * the scroll ends.
	 */
	private int nextScreen = INVALID_SCREEN;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging;
	private int touchSlop;
	private int maxVelocity;
	private FlowLayoutHost indicator;
	Handler autoScrollHandler;
	long autoScrollInterval;
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new InitialSelectionListener(this);

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		ViewConfiguration config = ViewConfiguration.get(getContext());
		touchSlop = config.getScaledTouchSlop();
		maxVelocity = config.getScaledMaximumFlingVelocity();
	}

	public void setSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		autoScrollInterval = timeSpan;
	}

	public void setFlowIndicator(FlowLayoutHost flowIndicator) {
		indicator = flowIndicator;
		// The indicator is told about this flow at once, so it can size its dots.
		indicator.setViewFlow(this);
	}

	/** Turns to the next view every autoScrollInterval ms until the flow leaves the window. */
	public void startAutoScroll() {
		autoScrollHandler = new AutoScrollHandler(this);
		// Message 0 is the one onDetachedFromWindow removes.
		autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), autoScrollInterval);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		dataObserver = new AdapterDataObserver(this);
		// The new adapter must be non-null, because the observer is registered on it directly.
		adapter.registerDataSetObserver(dataObserver);
		// Each new adapter starts at its first item.
		currentAdapterIndex = 0;
		refreshViews();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(currentBufferIndex);
	}

	@Override
	public void setSelection(int position) {
		currentAdapterIndex = position;
		refreshViews();
	}

	/** Reloads the views around currentAdapterIndex, reusing the old ones, and shows the current one. */
	void refreshViews() {
		if (adapter == null) {
			return;
		}
		// Old children are kept in order and handed back to getView as convertViews.
		ArrayList<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		// The window is clamped to the adapter: sideBuffer 2, index 1, count 10 gives positions
		// 0..3; index 9 gives 7..9. With an empty adapter, last is -1 and no child is added.
		int first = Math.max(0, currentAdapterIndex - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, currentAdapterIndex + sideBuffer);
		for (int i = first; i <= last; i++) {
			View child = adapter.getView(i, old.isEmpty() ? null : old.remove(0), this);
			addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			placeChild(child, i - first);
		}
		// The current child's slot is its offset from first, e.g. index 1 with first 0 gives slot
		// 1, scrolled to 1 * width.
		currentBufferIndex = currentScreen = currentAdapterIndex - first;
		// scrollTo fires onScrollChanged, so the indicator gets onScrolled as well as the
		// onItemSelected below.
		scrollTo(currentScreen * getWidth(), 0);
		invalidate();
		if (indicator != null) {
			indicator.onItemSelected(getSelectedView(), currentAdapterIndex);
		}
	}

	private void placeChild(View child, int slot) {
		// Before the first layout getWidth() is 0, so children stay zero-sized until onLayout
		// places them again.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		child.layout(slot * getWidth(), 0, (slot + 1) * getWidth(), getHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			placeChild(getChildAt(i), i);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the same child in view after a resize, e.g. screen 2 at a new width of 1080 gives
		// scrollX 2160.
		scrollTo(currentScreen * w, 0);
	}

	/** Scrolls to child whichScreen; when there, that child's item becomes the current one. */
	void snapToScreen(int whichScreen) {
		nextScreen = whichScreen;
		// Animates from the current offset to the target child's left edge, using Scroller's
		// default duration.
		scroller.startScroll(getScrollX(), 0, whichScreen * getWidth() - getScrollX(), 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Requests another frame so computeScroll runs again until the scroller is done.
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// E.g. current child 2 at index 5 and a snap to child 3 gives index 6. A snap back to
			// the same child leaves the index alone but still rebuilds the views.
			currentAdapterIndex += nextScreen - currentBufferIndex;
			nextScreen = INVALID_SCREEN;
			refreshViews();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception starts only after sideways movement beyond the touch slop, so taps still
		// reach the children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag is clamped to the range of the children: 5 children at width 720 give
			// 0..2880.
			int max = (getChildCount() - 1) * getWidth();
			// A finger moving left lowers X, which raises scrollX and shows the next child.
			scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastMotionX - ev.getX()))), 0);
			lastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maxVelocity);
			float velocity = velocityTracker.getXVelocity();
			// Without a fling, the target is the child nearest the scroll offset: width 720 and
			// scrollX 1100 give (1100 + 360) / 720 = 2.
			int target = (getScrollX() + getWidth() / 2) / getWidth();
			// A positive speed (finger moving right) goes to the child before currentScreen, a
			// negative one to the child after it. This counts from currentScreen, not from where
			// the drag ended.
			if (velocity > SNAP_VELOCITY && currentScreen > 0) {
				target = currentScreen - 1;
			} else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				target = currentScreen + 1;
			}
			snapToScreen(target);
			// The tracker is recycled after each gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-adds the initial-selection listener on every configuration change.
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (autoScrollHandler != null) {
			// Removing message 0 ends the auto-scroll loop.
			autoScrollHandler.removeMessages(0);
		}
	}
}
