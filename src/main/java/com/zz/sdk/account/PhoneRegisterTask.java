/*
 * Runs registration in the background, then on the main thread passes the ApiResult to
 * AccountManager.handleLoginResult with the page as listener.
 */
package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Registers through AccountManager.register with the phone, its verification code and a password.
 */
class PhoneRegisterTask extends BaseTask {

    final String code;
    final String password;
    final String phone ;
    final RegisterPage page;

    PhoneRegisterTask(RegisterPage page, String phone, String code, String password) {
        this.page=page;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return register(params);
    }

    protected void onRegisterResult(ApiResult result) {
        // The AsyncTask base hook runs first, then the result is passed on.
        super.onPostExecute(result);
        // Registration results use the same login handling as code login and account login.
        AccountManager.handleLoginResult(page.activity, result, page.listener, null, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, and register's declared type means the cast holds
        // for any value it returns.
        onRegisterResult((ApiResult) result);
    }

    protected ApiResult register(Object... args) {
        return AccountManager.getInstance(page.activity).register(phone, code, password,"","");
    }
}
