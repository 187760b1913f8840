/*
 * Shows the clear-phone icon only while the phone field has focus and is non-empty; otherwise
 * hides it with GONE.
 */
package com.zz.sdk.account;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final PhoneVerifyPage page;

    PhoneFocusListener(PhoneVerifyPage page) {
        this.page= page;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        page.clearButton.setVisibility(focused && page.phoneInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
