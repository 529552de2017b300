/*
 * Shows or hides the login screen's clear button from the phone field's length after every edit;
 * the two other TextWatcher callbacks are left empty.
 */
package com.example.ishow;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the phone field has text.
 */
class LoginPhoneTextWatcher implements TextWatcher {

	final IshowLoginActivity activity;

	LoginPhoneTextWatcher(IshowLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space, so the field doesn't shift as text
		// appears or goes.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
