/*
 * Background task for ModifyPasswordPage that sends a login name, password and token through the
 * page's apiClient.submit. onPostExecute casts the result and passes it to onResult, which hides
 * the progress. On success it shows a toast and dismisses the page. On failure it shows the
 * failure text with the server message appended and leaves the page open for another try.
 */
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

    protected void onResult(ApiResult result) {
        super.onPostExecute(result);
        owner.hideProgress();
        if (result.isSuccess()) {
            owner.showToast(R.string.zz_submit_success);
            owner.dismiss();
        } else {
            owner.showToast(owner.getResString(R.string.zz_submit_failed) + result.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        onResult((ApiResult) obj);
    }

    protected ApiResult request(Object params[]) {
        return owner.apiClient.submit(loginName, password, token);
    }
}
