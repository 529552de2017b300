package com.telrilio.viewpagerindicator;

/**
 * Enum to describe the position of this indicator.
 */
public enum IndicatorPosition {
	Bottom(0), Top(1);

	/**
	 * An explicit code, so reordering the constants leaves it unchanged.
	 */
	public final int value;

	private IndicatorPosition(int value) {
		this.value = value;
	}
}
