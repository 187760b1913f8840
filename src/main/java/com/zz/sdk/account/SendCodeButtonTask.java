/*
 * Resend request for RegisterPage. doInBackground calls AccountManager.sendCode with the stored
 * phone, mode and token. onPostExecute casts the result for onSendResult. That method hides
 * progress, then either shows the success toast, disables codeButton and starts the countdown, or
 * shows the failure toast.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

class SendCodeButtonTask extends BaseTask {

    final String phone;
    final int mode;
    final RegisterPage page;
    final String token;

    SendCodeButtonTask(RegisterPage page, String phone, int mode, String token) {
        this.page= page;
        this.phone = phone;
        this.mode=mode;
        this.token=token;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendCode(params);
    }

    protected void onSendResult(ApiResult result) {
        super.onPostExecute(result);
        page.hideProgress();
        if (result.isSuccess()) {
            page.showToast(R.string.zz_send_code_succ);
            // The button stays disabled until RetryCountdownUpdater re-enables it at zero.
            page.codeButton.setEnabled(false);
            page.startCountdown();
        } else {
            page.showToast(R.string.zz_send_code_fail);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onSendResult((ApiResult) result);
    }

    protected ApiResult sendCode(Object... args) {
        return AccountManager.getInstance(page.activity).sendCode(phone, mode, token);
    }

}
