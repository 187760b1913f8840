package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;

class SubmitTask extends BaseTask {
    final ModifyPasswordPage owner;
    final String loginName;
    final String password;
    final String token;

    SubmitTask(ModifyPasswordPage page, String loginName, String password, String token) {
        owner = page;
        this.loginName = loginName;
        this.password = password;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return request(params);
    }

    protected void onResult(ApiResult s) {
        super.onPostExecute(s);
        owner.hideProgress();
        if (s.isSuccess()) {
            owner.showToast(R.string.zz_submit_success);
            owner.dismiss();
            return;
        } else {
            owner.showToast(((CharSequence) (owner.getResString(R.string.zz_submit_failed) + s.getMessage())));
            return;
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        ApiResult result = (ApiResult) obj;
        onResult(result);
    }

    protected ApiResult request(Object params[]) {
        ApiResult result = owner.apiClient.submit(loginName, password, token);
        return result;
    }
}
