/*
 * Writes one debug line; a null msg is logged as the text "null" through String.valueOf.
 */
package com.telrilio.util;

import android.util.Log;

public class AppLogger {

	/**
	 * Logs msg at debug level under tag, or under LogTag.TAG when tag is null.
	 */
	public static void log(String msg, String tag) {
		Log.d(tag != null ? tag : LogTag.TAG, String.valueOf(msg));
	}
}
