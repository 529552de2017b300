/*
 * Receives the wheel and the old and new item indexes after the wheel has already redrawn for the
 * new item.
 */
package com.telrilio.spinnerwheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
