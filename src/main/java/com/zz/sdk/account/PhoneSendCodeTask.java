/*
 * Runs sendCode in the background with the phone, mode and token given at construction. Then, on
 * the main thread, it hides the page's progress and updates the page's send button and countdown.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Sends a verification code for a PhoneVerifyPage-style page through AccountManager.sendCode. On
 * success it disables the page's send button and starts its countdown. On failure it shows a toast
 * only.
 */
class PhoneSendCodeTask extends BaseTask {

    final String phone;
    final int mode;
    final PhoneVerifyPage page;
    final String token;

    PhoneSendCodeTask(PhoneVerifyPage page, String phone, int mode, String token) {
        this.page=page;
        this.phone=phone;
        this.mode=mode;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendCode(params);
    }

    /**
     * Runs on the thread that completes the task. The progress indicator is hidden before either
     * toast, so it never stays up after a reply.
     */
    protected void onSendResult(ApiResult result) {
        super.onPostExecute(result);
        page.hideProgress();
        if (result.isSuccess()) {
            page.showToast(R.string.zz_send_code_succ);
            // The button is disabled before startCountdown runs, so it is already off when the
            // first tick arrives.
            page.sendButton.setEnabled(false);
            // The countdown is what re-enables the send button once it reaches zero.
            page.startCountdown();
        } else {
            page.showToast(R.string.zz_send_code_fail);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, where the page's views may be touched.
        onSendResult((ApiResult) result);
    }

    protected ApiResult sendCode(Object... args) {
        // mode and token are passed to sendCode unchanged.
        return AccountManager.getInstance(page.activity).sendCode(phone, mode, token);
    }

}
