/*
 * An AsyncTask that queries the given account's profile in doInBackground, then in onPostExecute
 * saves the result and passes it to UiUtils.handleResult with the owner's args. On a null or
 * failed result it first resets the owner's progress and, for an account of type 0, opens
 * LoginPage.
 */
package com.zz.sdk.account;

import android.os.AsyncTask;

import com.zz.sdk.model.Account;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.UiUtils;

class ProfileLoadTask extends AsyncTask {

	final PageActivity owner;
	final Account account;

	ProfileLoadTask(PageActivity owner, Account account) {
		this.owner = owner;
		this.account = account;
	}

	protected ApiResult loadProfile(Object... args) {
		return AccountManager.getInstance(owner.activity).queryProfile(account);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadProfile(params);
	}

	protected void handleResult(ApiResult result) {
		super.onPostExecute(result);
		AccountManager.saveResult(owner.activity, result, owner.url, null,
				false);
		if (result == null || !result.isSuccess()) {
			owner.resetProgress();
			if (account.type == 0) {
				Navigator.open(owner.activity, LoginPage.class,
						owner.buildArgs());
			}
		}
		// Runs for both success and failure, even after LoginPage has been opened.
		UiUtils.handleResult(owner.activity, result, account,
				owner.buildArgs(), owner, owner);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ApiResult) result);
	}
}
