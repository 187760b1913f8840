package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Binds a phone to the current account with a code through page.accountManager. The result goes
 * through the same login handling as a login.
 */
class BindTask extends BaseTask {

    final String phone;
    final String code;
    final LoginPage page;
    
    BindTask(LoginPage page, String phone, String code) {
        this.page=page;
        this.phone=phone;
        this.code=code;
        
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return bind(params);
    }

    protected void onBindResult(ApiResult result) {
        super.onPostExecute(result);
        AccountManager.handleLoginResult(page.activity, result, page.listener, null, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        onBindResult((ApiResult) result);
    }

    protected ApiResult bind(Object... args) {
        return page.accountManager.bindAccount(phone, code);
    }
}
