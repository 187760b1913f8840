/*
 * First login-code request for PhoneVerifyPage. doInBackground posts the phone number through
 * ApiClient to the LOGIN_PHONE_REGC URL. onPostExecute casts the result and passes it to
 * onRequestCodeResult, which hides the progress indicator in either outcome.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.common.util.task.BaseTask;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.ApiUrl;
import com.zz.sdk.util.UiUtils;

class RequestCodeTask extends BaseTask {
    
    final String phone;
    final PhoneVerifyPage page;

    RequestCodeTask(PhoneVerifyPage page, String phone) {
        this.page= page;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCode(params);
    }

    protected void onRequestCodeResult(ApiResult result) {
        super.onPostExecute(result);
        page.hideProgress();
        // A null result counts as a failure and goes to UiUtils.showError. On success, sendButton
        // stays disabled until CountdownUpdater re-enables it at zero.
        if (result != null && result.isSuccess()) {
            page.sendButton.setEnabled(false);
            page.showToast(R.string.zz_toast_sendsms);
            page.startCountdown();
        } else {
            UiUtils.showError(page.activity, result, null);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onRequestCodeResult((ApiResult) result);
    }

    protected ApiResult requestCode(Object... args) {
        return (ApiResult) ApiClient.getInstance(page.activity).request(ApiResult.class, ApiUrl.LOGIN_PHONE_REGC.getUrl(), 1, 
                "phone", phone);
    }

}
