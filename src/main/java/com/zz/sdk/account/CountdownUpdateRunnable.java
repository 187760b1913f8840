package com.zz.sdk.account;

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
				ResourceUtils.resolveId(owner.owner.activity, 0x7f060037),
				(new StringBuilder()).append("").append(owner.owner.countdownSeconds).toString()));
		if (owner.owner.countdownSeconds <= 0)
		{
			owner.owner.stopCountdown();
			owner.owner.stopCountdown();
			if (!owner.owner.timerFinished)
			{
				owner.owner.sendCodeButton.setText(owner.owner.getResString(0x7f060018));
			} else
			{
				owner.owner.sendCodeButton.setText(owner.owner.getResString(0x7f060019));
			}
			owner.owner.sendCodeButton.setEnabled(true);
			owner.owner.countdownSeconds = 90;
		}
	}
}
