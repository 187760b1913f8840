/*
 * Fills LoginPage's account and password fields from the adapter entry at the tapped position,
 * then calls refreshState on the password field.
 */
package com.zz.sdk.account;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final LoginPage page;

    SuggestionClickListener(LoginPage page) {
        this.page= page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        page.accountInput.setText(page.accountAdapter.getAccountName(position));
        page.passwordInput.setText(page.accountAdapter.getAccountPassword(position));
        page.passwordInput.refreshState();
    }
}
