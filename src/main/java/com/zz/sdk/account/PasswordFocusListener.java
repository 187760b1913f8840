/*
 * Shows the clear-password icon only while the password field has focus and holds text; otherwise
 * hides it with GONE.
 */
package com.zz.sdk.account;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    PasswordFocusListener(RegisterPage page) {
        this.page=page;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        page.clearPasswordButton.setVisibility(focused && page.passwordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
