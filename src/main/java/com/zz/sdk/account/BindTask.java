package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Logs in with account name and password through page.accountManager. The result goes through the
 * shared login handling.
 */
class BindTask extends BaseTask {

    final String loginName;
    final String password;
    final LoginPage page;
    
    BindTask(LoginPage page, String loginName, String password) {
        this.page=page;
        this.loginName=loginName;
        this.password=password;
        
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
        return page.accountManager.bindAccount(loginName, password);
    }
}
