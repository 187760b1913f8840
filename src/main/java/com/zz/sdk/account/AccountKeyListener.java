/*
 * On Enter, moves focus from the account field to the page's password field.
 */
package com.zz.sdk.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the account field moves on to the password field.
 */
class AccountKeyListener implements View.OnKeyListener {

	final LoginPage page;

	AccountKeyListener(LoginPage page) {
		this.page = page;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter is handled; key-up and other keys return false and get
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			return page.passwordInput.requestFocus();
		}
		return false;
	}
}
