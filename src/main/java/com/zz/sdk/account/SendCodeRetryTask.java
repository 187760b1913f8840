/*
 * Sends the code with the phone, mode and token captured at construction, calling
 * AccountManager.sendCode in the background. The returned ApiResult is handled by onSendResult
 * once the call completes.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Resend path for PhoneVerifyPage after the verify dialog. The UI outcome is the same as
 * PhoneSendCodeTask: toast, disable the button, start the countdown.
 */
class SendCodeRetryTask extends BaseTask {

    final String phone;
    final int mode;
    final PhoneVerifyPage page;
    final String token;

    SendCodeRetryTask(PhoneVerifyPage page, String phone, int mode, String token) {
        this.page= page;
        this.phone=phone;
        this.mode=mode;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendCode(params);
    }

    protected void onSendResult(ApiResult result) {
        // The base onPostExecute runs first. Progress is then hidden for both success and failure.
        super.onPostExecute(result);
        page.hideProgress();
        if (result.isSuccess()) {
            page.showToast(R.string.zz_send_code_succ);
            // On PhoneVerifyPage, sendButton is the get_code button, so further sends wait until
            // CountdownUpdater re-enables it at zero.
            page.sendButton.setEnabled(false);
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
