/*
 * Extends the plain AsyncTask base, so it overrides doInBackground and onPostExecute directly. The
 * background call logs in through page.accountManager. On the main thread the ApiResult goes to
 * AccountManager.handleLoginResult with the page as listener.
 */
package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Logs in with account name and password through page.accountManager. The result goes through the
 * shared login handling.
 */
class LoginTask extends BaseTask {

    final String loginName;
    final String password;
    final LoginPage page;
    
    LoginTask(LoginPage page, String loginName, String password) {
        this.page=page;
        this.loginName=loginName;
        this.password=password;
        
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
        // Any result that is not an ApiResult would fail this cast.
        onLoginResult((ApiResult) result);
    }

    protected ApiResult login(Object... args) {
        return page.accountManager.login(loginName, password);
    }
}
