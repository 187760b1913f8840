/*
 * Moves focus to the page's password field on any editor action of the field it is set on.
 */
package com.zz.sdk.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The account field's editor action moves on to the password field.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

	final LoginPage page;

	EditorActionListener(LoginPage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every action id is treated alike; the action is consumed only when requestFocus
		// succeeds.
		return page.passwordInput.requestFocus();
	}
}
