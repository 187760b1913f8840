/*
 * Shows the zz_verify_num message and adapts a Callback to VerifyDialog's ResultCallback, so
 * onCallback receives the Boolean answer.
 */
package com.zz.sdk.account;

import android.content.Context;

import com.zz.sdk.R;
import com.zz.sdk.callback.Callback;

/**
 * VerifyDialog in the given theme, answering a Callback.
 */
class CodeConfirmDialog extends VerifyDialog {

	CodeConfirmDialog(Context context, int theme, Callback callback) {
		super(context, theme, R.string.zz_verify_num, callback::onCallback);
	}
}
