/*
 * Positive-button listener for the register dialog's exit prompt. Clicking dismisses the prompt
 * and leaves the register dialog open.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

	final RegisterDialog owner;

	DismissClickListener(RegisterDialog registerDialog)
	{
		owner = registerDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
