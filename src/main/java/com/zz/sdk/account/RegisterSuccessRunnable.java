/*
 * Posted on a successful registration: hides the progress, shows the bind-success toast and
 * navigates back from the dialog's activity.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;

class RegisterSuccessRunnable implements Runnable
{

	final RegisterRunnable owner;

	RegisterSuccessRunnable(RegisterRunnable runnable)
	{
		owner = runnable;
	}

	@Override
	public void run()
	{
		owner.owner.hideProgress();
		owner.owner.showToast(owner.owner.getResString(R.string.zz_bind_success));
		Navigator.goBack(owner.owner.activity);
	}
}
