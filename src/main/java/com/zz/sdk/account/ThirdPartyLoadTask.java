/*
 * A BaseTask that asks the page's AccountManager for an account in doWork. In onDone it saves the
 * result with the page URL and hides the page's progress.
 */
package com.zz.sdk.account;

import com.zz.core.base.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

class ThirdPartyLoadTask extends BaseTask {

	final ThirdPartyLoginPage page;

	ThirdPartyLoadTask(ThirdPartyLoginPage page) {
		this.page = page;
	}

	protected ApiResult fetchAccount(Object... args) {
		return page.accountManager.requestAccount();
	}

	@Override
	protected Object doWork(Object[] params) {
		// The params are passed on, but fetchAccount never reads them.
		return fetchAccount(params);
	}

	/**
	 * The result is saved as it comes, with no success check, and the progress ends.
	 */
	protected void onLoaded(ApiResult result) {
		super.onDone(result);
		AccountManager.saveResult(page.activity, result, page.url, null, false);
		page.hideProgress();
	}

	@Override
	protected void onDone(Object result) {
		onLoaded((ApiResult) result);
	}
}
