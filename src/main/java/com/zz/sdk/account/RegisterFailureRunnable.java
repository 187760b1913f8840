/*
 * Posted to the dialog's handler when registration fails. It hides the progress and shows the
 * bind-failed text with the server message appended directly after it.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.sdk.model.result.ApiResult;

class RegisterFailureRunnable implements Runnable
{
	final ApiResult result;
	final RegisterRunnable owner;

	RegisterFailureRunnable(RegisterRunnable runnable, ApiResult result2)
	{
		owner = runnable;
		result = result2;
	}

	@Override
	public void run()
	{
		owner.owner.hideProgress();
		owner.owner.showToast(owner.owner.getResString(R.string.zz_bind_failed) + result.getMessage());
	}
}
