package com.zz.sdk.account;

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
		if (apiResult.isSuccess())
		{
			owner.showToast(0x7f06006d);
			owner.sendCodeButton.setEnabled(false);
			owner.startCountdown();
		} else
		{
			owner.showToast(0x7f06001a);
		}
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		ApiResult apiResult = (ApiResult) obj;
		onResult(apiResult);
	}

	protected ApiResult request(Object params[])
	{
		return AccountManager.getInstance(owner.activity).sendCode(loginName, type, accessToken);
	}
}
