package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Logs in with phone and SMS code. The result goes through the shared login handling, the same as
 * registration and account login.
 */
class PhoneLoginTask extends BaseTask {
    final String phone;
    final String code;
    final PhoneVerifyPage page;

    PhoneLoginTask(PhoneVerifyPage page, String phone, String code) {
        this.page= page;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return login(params);
    }

    protected void onLoginResult(ApiResult result) {
        super.onPostExecute(result);
        AccountManager.handleLoginResult(page.activity, result, page.listener, null, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((ApiResult) result);
    }

    protected ApiResult login(Object... args) {
        return AccountManager.getInstance(page.activity).loginWithCode(phone, code);
    }

}
