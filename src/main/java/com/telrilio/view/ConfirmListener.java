/*
 * Callback a ConfirmDialog runs on a confirm click, just before closing.
 */
package com.telrilio.view;

public interface ConfirmListener {
	public void onConfirm();
}
