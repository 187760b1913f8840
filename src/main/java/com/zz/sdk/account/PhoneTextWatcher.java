/*
 * A ClearButtonWatcher wired to the phone page's clear button.
 */
package com.zz.sdk.account;

/**
 * The phone login page's clear button follows its phone field.
 */
class PhoneTextWatcher extends ClearButtonWatcher {

	PhoneTextWatcher(PhoneVerifyPage page) {
		super(page, page.clearButton);
	}
}
