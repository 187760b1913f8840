/*
 * Background task that asks the real-name register get-code URL for an SMS code for a phone and
 * login name. doInBackground runs request off the UI thread. onPostExecute casts the result to
 * ApiResult and hands it to onResult, which hides the progress shown by submitBind. On success
 * onResult disables the send button, shows a toast and starts the countdown.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.ApiUrl;
import com.zz.sdk.util.UiUtils;

class GetCodeTask extends BaseTask
{

	final RegisterDialog owner;
	final String phone;
	final String loginName;
	final String accessToken;

	GetCodeTask(RegisterDialog registerDialog, String phone, String loginName, String accessToken)
	{
		owner = registerDialog;
		this.phone = phone;
		this.loginName = loginName;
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
		// A null result takes the error branch together with unsuccessful results and is passed to
		// UiUtils.showError.
		if (apiResult != null && apiResult.isSuccess())
		{
			owner.sendCodeButton.setEnabled(false);
			owner.showToast(R.string.zz_toast_sendsms);
			owner.startCountdown();
		} else
		{
			UiUtils.showError(owner.activity, apiResult, null);
		}
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onResult((ApiResult) obj);
	}

	protected ApiResult request(Object params[])
	{
		// After the result type, URL and the integer 1, parameters follow as alternating
		// name/value pairs.
		return (ApiResult) ApiClient.getInstance(owner.activity).request(ApiResult.class,
				ApiUrl.REAL_NAME_REGISTER_GET_CODE.getUrl(), 1, "phone",
				phone, "loginName", loginName, "access_token", accessToken);
	}
}
