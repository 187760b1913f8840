/*
 * Shows or hides one button after each change, depending on the length of the edited text.
 */
package com.zz.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field holds text.
 */
class ClearButtonWatcher implements TextWatcher {

	final BasePage page;
	final View button;

	ClearButtonWatcher(BasePage page, View button) {
		this.page = page;
		this.button = button;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the button takes no layout space; for example, deleting
		// the last character hides it.
		button.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
