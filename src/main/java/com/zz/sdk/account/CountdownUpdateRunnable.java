/*
 * Runs on the dialog's handler each tick and shows the remaining seconds on the send-code button.
 * At zero or below it stops the timer, restores the label, re-enables the button and resets the
 * count to 90.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.sdk.util.ResourceUtils;

class CountdownUpdateRunnable implements Runnable
{
	final CountdownTask owner;

	CountdownUpdateRunnable(CountdownTask countdowntask)
	{
		owner = countdowntask;
	}

	@Override
	public void run()
	{
		owner.owner.sendCodeButton.setText(owner.owner.activity.getString(
				ResourceUtils.resolveId(owner.owner.activity, R.string.zz_request_code_btn_text),
				owner.owner.countdownSeconds + ""));
		if (owner.owner.countdownSeconds <= 0)
		{
			owner.owner.stopCountdown();
			// stopCountdown sets codeSent to true when it cancels a live timer, so the label
			// chosen here reflects that call as well as earlier sends.
			if (!owner.owner.codeSent)
			{
				owner.owner.sendCodeButton.setText(owner.owner.getResString(R.string.zz_get_code));
			} else
			{
				owner.owner.sendCodeButton.setText(owner.owner.getResString(R.string.zz_resend_code));
			}
			owner.owner.sendCodeButton.setEnabled(true);
			owner.owner.countdownSeconds = 90;
		}
	}
}
