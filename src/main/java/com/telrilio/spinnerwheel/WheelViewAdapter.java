/*
 * Abstract source of a wheel's item count and item views; AbstractWheel also asks for index 0 to
 * fill the hidden slots.
 */
package com.telrilio.spinnerwheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items a wheel shows.
 */
public abstract class WheelViewAdapter {
	public abstract int getItemsCount();

	/** The view of item index; convertView is null or a view to reuse. */
	public abstract View getItem(int index, View convertView, ViewGroup parent);
}
