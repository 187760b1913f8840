/*
 * Timer task that, on every tick, decrements the dialog's shared countdownSeconds on the timer
 * thread. It then posts a CountdownUpdateRunnable to the dialog's handler, so the button is
 * updated on that handler's thread.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{

	final RegisterDialog owner;

	CountdownTask(RegisterDialog registerDialog)
	{
		owner = registerDialog;
	}

	@Override
	public void run()
	{
		owner.countdownSeconds--;
		owner.handler.post(new CountdownUpdateRunnable(this));
	}
}
