/*
 * A two-button AlertDialog that reports the pressed button to a ResultCallback as a Boolean.
 */
package com.zz.sdk.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zz.sdk.callback.ResultCallback;

/**
 * Asks whether to send the code again; answers true for OK, false for cancel.
 */
class VerifyDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final ResultCallback callback;

	VerifyDialog(Context context, int messageId, ResultCallback callback) {
		// Theme 0 lets AlertDialog use the context's default dialog theme.
		this(context, 0, messageId, callback);
	}

	VerifyDialog(Context context, int theme, int messageId, ResultCallback callback) {
		super(context, theme);
		this.callback = callback;
		setMessage(context.getString(messageId));
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one, which here can only be cancel, gives false.
		callback.onResult(which == BUTTON_POSITIVE);
	}
}
