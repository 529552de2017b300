package com.telrilio.mark;

import android.content.Context;

/**
 * HomeFragment only calls new MarkManager(context).start(), and nothing in the code tells what it
 * does. This is the smallest class that lets the home tab run: start() does nothing.
 */
public class MarkManager {

	public MarkManager(Context context) {
	}

	public void start() {
	}
}
