/*
 * Worker that sends the access token, login name, password, phone and code to the register API off
 * the UI thread. It posts a success or failure runnable to the dialog's handler, so UI changes
 * happen on that looper.
 */
package com.zz.sdk.account;

import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

class RegisterRunnable implements Runnable
{

	final RegisterDialog owner;

	RegisterRunnable(RegisterDialog registerDialog)
	{
		owner = registerDialog;
	}

	/**
	 * 子线程回调
	 */
	@Override
	public void run()
	{
		ApiResult regResult = owner.apiClient.register(AccountManager.getInstance(owner.activity).getAccessToken(),
				owner.loginName, owner.password, owner.phone,
				owner.code);
		if (regResult.isSuccess())
		{
			owner.handler.post(new RegisterSuccessRunnable(this));
		} else
		{
			owner.handler.post(new RegisterFailureRunnable(this, regResult));
		}
	}
}
