package com.zz.sdk.account;

import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.AccountManager;

/**
 * Registers through AccountManager.register. Constructor arguments map uname to phone and email to
 * name, and RegisterPage puts the verification code in the second one.
 */
class RegisterTask2 extends BaseTask {

    final String name;
    final String password;
    final String phone ;
    final RegisterPage page;

    RegisterTask2(RegisterPage page, String uname, String email, String password) {
        this.page=page;
        this.phone = uname;
        this.name = email;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return register(params);
    }

    protected void onRegisterResult(ApiResult result) {
        super.onPostExecute(result);
        // Registration results use the same login handling as code login and binding.
        AccountManager.handleLoginResult(page.activity, result, page.listener, null, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRegisterResult((ApiResult) result);
    }

    protected ApiResult register(Object... args) {
        return AccountManager.getInstance(page.activity).register(phone, name, password,"","");
    }
}
