/*
 * The current item and visibleItems drive showItems, which rebuilds the child views from the
 * adapter whenever either changes. onTouchEvent turns drag distance into whole item steps using
 * the subclass's getMotion and getItemSize, and setCurrentItem then redraws and notifies the
 * listeners.
 */
package com.telrilio.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A wheel of adapter items: shows visibleItems items with the current one in the middle. A drag
 * along the wheel by one item's size moves the current item by one.
 */
public abstract class AbstractWheel extends LinearLayout {
	int visibleItems = 3;
	int currentItem;
	private WheelViewAdapter adapter;
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastMotion;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Position of the event along the wheel. */
	protected abstract float getMotion(MotionEvent event);

	/** Size of one item along the wheel. */
	protected abstract int getItemSize();

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Listeners are told only when the item really changes. */
	public void setCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		// Callers must pass a valid index; only the touch path clamps it.
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void showItems() {
		// Every call drops all children and inflates new ones, so no view from an earlier call is
		// kept.
		removeAllViews();
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Centres the current item: with visibleItems 3 and currentItem 0, first is -1, so slot -1
		// is a hidden filler, then items 0 and 1. With an even count such as 4 the current item
		// lands in the third slot.
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			View item;
			// Slots before the first and after the last item hold a hidden item, to keep the size.
			if (i < 0 || i >= adapter.getItemsCount()) {
				item = adapter.getItem(0, null, this);
				item.setVisibility(INVISIBLE);
			} else {
				item = adapter.getItem(i, null, this);
				item.setAlpha(i == currentItem ? 1f : 0.4f);
			}
			// In the vertical wheel, height 0 with weight 1 gives every slot the same share of the
			// wheel's height.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops parents from intercepting the following moves, so a scrolling container
			// doesn't take over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastMotion = getMotion(event);
			break;
		case MotionEvent.ACTION_MOVE:
			int size = getItemSize();
			// Whole steps only: with an item size of 50, lastMotion 200 and a new position of 90,
			// (200 - 90) / 50 gives 2 steps forward. The size is 0 before layout, so moves then do
			// nothing.
			int steps = size > 0 ? (int) ((lastMotion - getMotion(event)) / size) : 0;
			if (steps != 0) {
				// Only the used distance is taken off (lastMotion becomes 100 in that example), so
				// the leftover 10 counts towards the next step.
				lastMotion -= steps * size;
				// Clamped to the first and last item, so dragging past either end stops there.
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
			}
			break;
		}
		// Once an adapter is set every event is consumed, including those not handled above.
		return true;
	}
}
