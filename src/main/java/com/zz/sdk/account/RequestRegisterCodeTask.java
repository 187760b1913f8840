/*
 * Asks ApiClient for a registration code in the background. On the main thread it hides the
 * progress and either starts the page's resend countdown or shows the error.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.UiUtils;

/**
 * Requests the registration code for RegisterPage. A null result is treated as a failure and
 * passed on to UiUtils.showError.
 */
class RequestRegisterCodeTask extends BaseTask {

    final String phone;
    final RegisterPage page;

    RequestRegisterCodeTask(RegisterPage page, String phone) {
        this.page= page;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCode(params);
    }

    protected void onRequestCodeResult(ApiResult result) {
        super.onPostExecute(result);
        page.hideProgress();
        // A null result fails this check instead of throwing, and goes to showError like any other
        // failure.
        if (result != null && result.isSuccess()) {
            // The button stays disabled until RetryCountdownUpdater sees zero.
            page.codeButton.setEnabled(false);
            page.startCountdown();
            // The toast comes after the button is disabled and the countdown has started.
            page.showToast(R.string.zz_toast_sendsms);
        } else {
            UiUtils.showError(page.activity, result, null);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onRequestCodeResult((ApiResult) result);
    }

    protected ApiResult requestCode(Object... args) {
        return ApiClient.getInstance(page.activity).requestRegisterCode(phone);
    }

}
