/*
 * A screen that submits an account name and a new password for the current account. initViews gets
 * AccountManager and ApiClient, binds the two fields and lets ModifyPasswordFocusListener set
 * eyeEnabled from the password field's focus. On submit both values are trimmed and checked with
 * the same AccountManager rules as login, then ModifyPasswordTask starts with the current uid
 * behind a progress indicator.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.zz.sdk.R;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.UiUtils;
import com.zz.sdk.util.ValidationUtils;

public class ModifyPasswordPage extends BasePage implements View.OnClickListener {

	ImageView eyeIcon;
	boolean eyeEnabled = false;
	private EditTextWithDel accountInput;
	private EditTextWithDel passwordInput;
	/**
	 * Starts true here while LoginPage's flag starts false; togglePasswordVisibility takes this
	 * value and returns the new one.
	 */
	private boolean passwordVisible = true;
	private String account;
	private String newPassword;
	AccountManager userManager;
	ApiClient apiClient;

	public ModifyPasswordPage(Activity activity) {
		super(activity);
	}

	@Override
	void initViews() {
		setTitle(getResString(R.string.api_title_modify_password));
		userManager = AccountManager.getInstance(activity);
		apiClient = ApiClient.getInstance(activity);
		accountInput = (EditTextWithDel) findViewById(R.id.zz_account_input);
		passwordInput = (EditTextWithDel) findViewById(R.id.zz_password_input);
		passwordInput.setOnFocusChangeListener(new ModifyPasswordFocusListener(
				this));
		eyeIcon = (ImageView) findViewById(R.id.zz_eye);
		eyeIcon.setOnClickListener(this);
		findViewById(R.id.zz_login_button).setOnClickListener(this);
	}

	private void submit(String accountId, String account, String newPassword) {
		showProgress(R.string.api_login_begin);
		new ModifyPasswordTask(this, accountId, account, newPassword).start();
	}

	@Override
	public void onClick(View v) {
		switch (getViewId(v)) {
		case R.id.zz_eye:
			// Ignored unless the focus listener's last updateToggle call returned true.
			if (eyeEnabled) {
				passwordVisible = UiUtils.togglePasswordVisibility(
						passwordVisible, activity, passwordInput, eyeIcon);
			}
			break;
		case R.id.zz_login_button:
			if (!ValidationUtils.checkEmpty(accountInput,
					getResString(R.string.api_account_empty))) {
				account = accountInput.getText().toString().trim();
				Pair<Boolean, CharSequence> result = AccountManager
						.checkLoginName(account);
				if (!result.first) {
					// A failed check toasts the returned message and stops before any request is
					// made.
					showToast(result.second);
					return;
				}
				newPassword = passwordInput.getText().toString().trim();
				result = AccountManager.checkPassword(newPassword);
				if (!result.first) {
					showToast(result.second);
					return;
				}
				// Argument order is account id, new account name, new password.
				submit(userManager.getUid(), account, newPassword);
			}
			break;
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.zz_activity_modify_password;
	}
}
