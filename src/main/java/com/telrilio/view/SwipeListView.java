/*
 * Lets a list row be swiped left to reveal a panel of rightViewWidth pixels on its right side.
 * onInterceptTouchEvent records the press point and the pressed row on ACTION_DOWN, and takes the
 * gesture once it has moved far enough. onTouchEvent settles the direction once per gesture,
 * scrolls the pressed row while it is swiped, and opens or closes the row on release. Opening and
 * closing post a SwipeScrollHandler message holding the row, its start scroll and the target
 * scroll. isRightViewOpen and previousItemView track the open row.
 */
package com.telrilio.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
	/**
	 * Row under the latest press, while previousItemView is the row under the press before it,
	 * which is the one that may be open.
	 */
	private View currentItemView;
	private View previousItemView;
	private float downX;
	private float downY;

	private final int maxScrollDistance = 100;
	private final int minSwipeDistance = 10;

	private Boolean swipeDirection; // 滑动的方向，true为横向，false为纵向
	private boolean isRightViewOpen;
	/**
	 * Pixels; this is both the furthest leftward scroll while dragging and the scroll target when
	 * a row opens.
	 */
	private int rightViewWidth = 150;
	
	private boolean footerViewCanSwipe =false;
	private boolean headerViewCanSwipe = false;
	
	public SwipeListView(Context context) {
		super(context);
		
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float eventX = ev.getX();
		float eventY = ev.getY();
		boolean result = true;
		// downX/downY are set on ACTION_DOWN in onInterceptTouchEvent, so these checks test where
		// the gesture started, not the current point. Header and footer rows are excluded unless
		// enabled, and so is every touch before a row was pressed.
		if (currentItemView != null && isSwipeablePosition(downX, downY)&& isNotHeaderPosition(downX, downY)) {
			
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// Negative when the finger moves left, which is the only direction that scrolls
				// the row.
				float xDistance = eventX - downX;
				float yDistance = eventY - downY;
				// The direction is decided once per gesture, and determineSwipeDirection stores it
				// as a side effect, so it must stay second in this test.
				if (swipeDirection != null
						|| determineSwipeDirection(xDistance, yDistance)) {
					if (swipeDirection) {
						if (isRightViewOpen
								&& previousItemView != currentItemView) {
							hideRightView(previousItemView);
						}
						// For an already open row, the drag continues from the open position:
						// scrollX is 150, the finger moves right 40, so xDistance becomes
						// 40-150=-110 and the row scrolls to 110.
						if (isRightViewOpen
								&& previousItemView == currentItemView) {
							xDistance = xDistance - rightViewWidth;
						}
						// Both bounds are exclusive, so a drag past either end leaves the row
						// where the last in-range move put it.
						if (xDistance < 0 && xDistance > -rightViewWidth) {
							currentItemView.scrollTo((int) -xDistance, 0);
						}
						// Skipping super keeps the ListView from scrolling vertically during a
						// horizontal swipe.
						return result;
					} else {
						if (isRightViewOpen) {
							hideRightView(previousItemView);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resetPressedState();
				if (isRightViewOpen) {
					hideRightView(previousItemView);
				}
				if (swipeDirection != null && swipeDirection) {
					// With the default width, the release must be more than 75 px (150/2, integer
					// division) left of the press to open the panel.
					if (downX - eventX > rightViewWidth / 2) {
						showRightView(currentItemView);
					} else {
						hideRightView(currentItemView);
					}
					return result;
				}
				break;
			}
			result = super.onTouchEvent(ev);
		}else{
			result = super.onTouchEvent(ev);
		} 
		return result;
	}

	// 重置downView的按压状态
	private void resetPressedState() {
		currentItemView.setPressed(false);
		setPressed(false);
		refreshDrawableState();
	}

	private void showRightView(View view) {
		// The open flag is set as soon as the message is posted, not when the scroll finishes.
		Message message = new SwipeScrollHandler(this).obtainMessage();
		message.obj = view;
		message.arg1 = view.getScrollX();
		message.arg2 = rightViewWidth;
		message.sendToTarget();
		isRightViewOpen = true;
	}

	private void hideRightView(View view) {
		// Null when no earlier row was pressed.
		if (view != null) {
			Message message = new SwipeScrollHandler(this).obtainMessage();
			message.obj = view;
			message.arg1 = view.getScrollX();
			message.arg2 = 0;
			message.sendToTarget();
			isRightViewOpen = false;
		}
	}

	// 判断抬起事件的位置是否处于RightView之外
	private boolean isOutsideRightView(float moveX) {
		// Measured from the list's right edge: a 1080 px wide list with a 150 px panel gives true
		// for x below 930.
		return moveX < getWidth() - rightViewWidth;
	}

	// 判断滑动按下的位置是否可以滑动
	private boolean isSwipeablePosition(float x, float y) {
		// Footer rows are the last getFooterViewsCount positions. A point on no row yields -1 and
		// so passes.
		return footerViewCanSwipe || pointToPosition((int) x, (int) y) < getCount() - getFooterViewsCount();
	}

	private boolean isNotHeaderPosition(float x, float y) {
		if(!headerViewCanSwipe){
			int position = pointToPosition((int) x, (int) y);
			// -1, meaning no row, counts as not a header.
			return !(position >= 0 && position < getHeaderViewsCount());
		}else{
			return true;
		}
	}

	
	/**
	 * Horizontal needs more than 30 px and more than twice the vertical travel. For example, (-40,
	 * 15) is horizontal, but (-40, 25) stays undecided because 40 < 50, so later moves test again.
	 */
	private boolean determineSwipeDirection(float xDistance, float yDistance) {
		if (Math.abs(xDistance) > 30
				&& Math.abs(xDistance) > Math.abs(yDistance) * 2) {
			swipeDirection = true;
			return true;
		} else if (Math.abs(yDistance) > 30
				&& Math.abs(yDistance) > Math.abs(xDistance) * 2) {
			swipeDirection = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float eventX = ev.getX();
		float eventY = ev.getY();
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			swipeDirection = null;
			downX = eventX;
			downY = eventY;
			int position = pointToPosition((int) downX, (int) downY);
			// A press on no row leaves both row fields unchanged.
			if (position >= 0) {
				// Child indexes count from the first visible row, not from the adapter start.
				View downView = getChildAt(position - getFirstVisiblePosition());
				previousItemView = currentItemView;
				currentItemView = downView;
			}
			break;
		// 当按住某一项并横向滑动后，在其它区域抬起手指时，应该隐藏掉已打开的RightView
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isRightViewOpen) {
				if (previousItemView != currentItemView
						|| isOutsideRightView(eventX)) {
					System.out.println("1---> hiddenRight");
					hideRightView(previousItemView);
				}
			}
			if (isRightViewOpen) {
				hideRightView(previousItemView);
			}
			break;
			case MotionEvent.ACTION_MOVE:
				float diffX  = eventX - downX;
				float diffY = eventY - downY ;
				// The gesture is taken only when the finger moved at least 5 px on both axes.
				// After that, the rest of the gesture goes to this list's onTouchEvent.
				if(Math.abs(diffX)>= 5 && Math.abs(diffY)>=5){
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	public void setRightViewWidth(int rightViewWidth) {
		this.rightViewWidth = rightViewWidth;
	}

	public void setFooterViewCanSwipe(boolean canSwipe) {
		this.footerViewCanSwipe = canSwipe;
	}
	public void setHeaderViewCanSwipe(boolean canSwipe) {
		this.headerViewCanSwipe = canSwipe;
	}

}
