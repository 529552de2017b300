/*
 * Holds no state: the constructor ignores its context, so every call is a no-op.
 */
package com.telrilio.mark;

import android.content.Context;

/**
 * HomeFragment only calls new MarkManager(context).start(); start() does nothing.
 */
public class MarkManager {

	public MarkManager(Context context) {
	}

	public void start() {
	}
}
