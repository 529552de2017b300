package com.telrilio.viewpagerindicator;

/**
 * Enum to describe the style of this indicator.
 */
public enum IndicatorStyle {
	None(0), Triangle(1), Underline(2);

	/**
	 * An explicit code, so reordering the constants leaves it unchanged.
	 */
	public final int value;

	private IndicatorStyle(int value) {
		this.value = value;
	}
}
