/*
 * Background task that calls AccountManager.sendCode with the given value, type and access token.
 * RegisterDialog passes the entered phone as the second constructor argument, which is stored here
 * as loginName. On the UI side it hides the progress, and on success it disables the send button
 * and starts the countdown.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

class SendCodeTask extends BaseTask
{

	final RegisterDialog owner;
	final String loginName;
	final int type;
	final String accessToken;

	SendCodeTask(RegisterDialog registerDialog, String loginName, int type, String accessToken)
	{
		owner = registerDialog;
		this.loginName = loginName;
		this.type = type;
		this.accessToken = accessToken;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return request(params);
	}

	protected void onResult(ApiResult apiResult)
	{
		super.onPostExecute(apiResult);
		owner.hideProgress();
		// Failure shows a fixed toast only, without any server message.
		if (apiResult.isSuccess())
		{
			owner.showToast(R.string.zz_send_code_succ);
			owner.sendCodeButton.setEnabled(false);
			owner.startCountdown();
		} else
		{
			owner.showToast(R.string.zz_send_code_fail);
		}
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onResult((ApiResult) obj);
	}

	protected ApiResult request(Object params[])
	{
		return AccountManager.getInstance(owner.activity).sendCode(loginName, type, accessToken);
	}
}
