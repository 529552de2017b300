/*
 * Posts an empty what 4 to the registration handler, which responds by calling updateCountdown.
 */
package com.example.ishow;

class RegistCompleteNotifier implements Runnable {

	final IshowRegistActivity activity;

	RegistCompleteNotifier(IshowRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(4);

	}

}
