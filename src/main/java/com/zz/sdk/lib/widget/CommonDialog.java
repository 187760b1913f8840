/*
 * Wraps an AlertDialog.Builder so the title, message and positive button can be chained, since
 * each setter returns this wrapper.
 */
package com.zz.sdk.lib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain message dialog built a piece at a time.
 */
public class CommonDialog {

	private final AlertDialog.Builder builder;

	public CommonDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public CommonDialog withTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public CommonDialog withMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	public CommonDialog withPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
		return this;
	}

	public AlertDialog show() {
		// Builds a new dialog from the settings so far, shows it and returns it.
		return builder.show();
	}
}
