/*
 * On each focus change, resolves both account-icon drawables through ResourceUtils.resolveId and
 * passes them, with the focus flag, to page.setIconByState.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import android.view.View;

import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.UiUtils;

/**
 * Swaps the account icon between its down and normal drawables as focus changes. It also keeps
 * eyeEnabled in step with the password toggle state returned by UiUtils.updateToggle.
 */
class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginPage page;
    LoginPasswordFocusListener(LoginPage page) {
        this.page=page;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        page.setIconByState(
                page.accountIcon,
                focused,
                page.activity.getResources().getDrawable(ResourceUtils.resolveId(page.activity, R.drawable.zz_login_account_icon_down)),
                page.activity.getResources().getDrawable(ResourceUtils.resolveId(page.activity, R.drawable.zz_login_account_icon_normal)));

        // Runs when focus is gained and when it is lost, storing the state that
        // UiUtils.updateToggle returns.
        page.eyeEnabled = UiUtils.updateToggle(focused, page.passwordToggle);
    }
}
