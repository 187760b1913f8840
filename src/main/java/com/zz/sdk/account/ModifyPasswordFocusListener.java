package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.UiUtils;

class ModifyPasswordFocusListener implements View.OnFocusChangeListener {

	final ModifyPasswordPage page;

	ModifyPasswordFocusListener(ModifyPasswordPage page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The eye icon's enabled state follows the password field's focus, as returned by
		// updateToggle.
		page.eyeEnabled = UiUtils.updateToggle(hasFocus, page.eyeIcon);
	}
}
