/*
 * Works out again whether the clear-phone button shows whenever the phone field's focus changes.
 */
package com.zz.sdk.account;

import android.view.View;

/**
 * The clear-phone button is visible only while the field is focused and has text.
 */
class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterPhoneFocusListener(RegisterPage page) {
        this.page= page;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        // Losing focus hides the button even when the field still has text.
        page.clearPhoneButton.setVisibility(focused && page.phoneInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
