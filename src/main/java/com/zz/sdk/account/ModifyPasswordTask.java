/*
 * Uses the doWork and onDone task base. doWork calls page.userManager.changePassword in the
 * background, and onDone casts the result on the main thread and handles it. On success it shows a
 * toast, updates the saved password and opens RegisterDialog; on failure it shows a toast with the
 * server message.
 */
package com.zz.sdk.account;

import com.zz.core.base.task.BaseTask;
import com.zz.sdk.R;
import com.zz.sdk.model.result.ApiResult;

/**
 * Sends the change request in the background and reports the outcome on the page.
 */
class ModifyPasswordTask extends BaseTask {

	final ModifyPasswordPage page;
	final String uid;
	final String loginName;
	final String newPassword;

	ModifyPasswordTask(ModifyPasswordPage page, String uid, String loginName,
			String newPassword) {
		this.page = page;
		this.uid = uid;
		this.loginName = loginName;
		this.newPassword = newPassword;
	}

	protected ApiResult changePassword(Object... args) {
		return page.userManager.changePassword(uid, loginName, newPassword);
	}

	@Override
	protected Object doWork(Object[] params) {
		return changePassword(params);
	}

	protected void onResult(ApiResult result) {
		// The base's onDone runs first and reaches AsyncTask's onPostExecute, which does nothing
		// by default.
		super.onDone(result);
		// Progress is hidden before either branch, so it clears on success and on failure.
		page.hideProgress();
		if (result.isSuccess()) {
			page.showToast(page
					.getResString(R.string.api_toast_modify_password_success));
			// The local store is updated only after the server reports success; the dialog then
			// opens with close shown and back hidden.
			page.userManager.updatePassword(loginName, newPassword);
			Navigator.open(page.activity, RegisterDialog.class, Navigator
					.args().put(ExtraKeys.keyShowClose, true)
					.put(ExtraKeys.keyShowBack, false));
		} else {
			// The server message is appended directly after the failure text.
			page.showToast(page
					.getResString(R.string.api_toast_modify_password_failed)
					+ result.getMessage());
		}
	}

	@Override
	protected void onDone(Object result) {
		// onDone runs on the main thread, so the page's views and toasts can be used from
		// onResult.
		onResult((ApiResult) result);
	}
}
