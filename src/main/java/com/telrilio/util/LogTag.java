/*
 * Holds the single constant tag that AppLogger falls back to when its caller passes a null tag.
 */
package com.telrilio.util;

/**
 * The log tag used where a caller names one.
 */
public class LogTag {
	public static final String TAG = "ishow";
}
