/*
 * A username and password login screen. initViews wires the account field (suggestions from stored
 * accounts, a clear button, a drop-down chevron), the password field with its visibility toggle,
 * and the login, register, modify-password and cancel buttons, pre-filling values from
 * AccountManager and then from the first stored account. A login click validates the name and
 * password through AccountManager before LoginTask starts behind a progress indicator. The clear
 * button follows the account field's focus and text, and other pages open through Navigator.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.zz.sdk.R;
import com.zz.sdk.adapter.AccountAdapter;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountStore;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.UiUtils;
import com.zz.sdk.util.ValidationUtils;

public class LoginPage extends BasePage implements
		View.OnClickListener,
		View.OnFocusChangeListener,
		TextWatcher {

	/**
	 * Gates the visibility toggle in onClick; this class only reads it, and its package visibility
	 * lets listeners in the package set it.
	 */
	boolean eyeEnabled = false;
	private String account;
	private String password;
	AccountAdapter accountAdapter;
	AccountManager accountManager;
	ImageView passwordToggle;
	private ImageView clearAccountButton;
	EditTextWithDel passwordInput;
	MultiAutoCompleteTextView accountInput;
	ImageView accountIcon;
	private ImageView passwordVisibilityIcon;
	private ImageView dropDownButton;
	/**
	 * togglePasswordVisibility takes this value and returns the new one, which is stored back
	 * here.
	 */
	private boolean passwordVisible = false;

	public LoginPage(Activity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The clear button appears only while the account field has focus and holds non-blank
		// text; for example "  " trims to empty and hides it.
		if (accountInput.hasFocus()
				&& !TextUtils.isEmpty(accountInput.getText().toString().trim())) {
			clearAccountButton.setVisibility(View.VISIBLE);
		} else {
			clearAccountButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks drawableGreen when condition is true and drawableWhite otherwise; onFocusChange uses
	 * it to colour the secure icon by the account field's focus.
	 */
	@SuppressWarnings("deprecation")
	final void setIconByState(ImageView imageView, boolean condition,
			Drawable drawableGreen, Drawable drawableWhite) {

		if (condition) {
			imageView.setImageDrawable(drawableGreen);
		} else {
			imageView.setImageDrawable(drawableWhite);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Shows the progress indicator first, then starts LoginTask with the name and password already
	 * checked in onClick.
	 */
	private void login(String account, String password) {
		showProgress(R.string.api_login_begin);
		new LoginTask(this, account, password).execute();
	}

	private void loadSavedAccounts(Context context) {
		final AccountStore as = AccountStore.getInstance(context);
		// A null array leaves the field without an adapter, but accountAdapter is still set to an
		// empty one, so it is non-null after this method.
		Account[] accounts = as.getAccounts(0);
		if (accounts != null) {
			AccountAdapter adapter = new AccountAdapter(context, accounts);
			accountInput.setAdapter(adapter);
			accountInput.setOnItemClickListener(new SuggestionClickListener(
					this));
			// This method runs last in initViews, so a non-empty list overwrites both fields even
			// when they were filled from the current account.
			if (accounts.length > 0) {
				// fill in the first saved account
				Account account = accounts[0];
				accountInput.setText(account.username);
				passwordInput.setText(account.password);
			}
			accountAdapter = adapter;
		} else {
			accountAdapter = new AccountAdapter(context, new Account[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (getViewId(v)) {
		case R.id.zz_clear:
			// Setting empty text also fires afterTextChanged, which hides the clear button.
			accountInput.setText(""); //$NON-NLS-1$
			break;
		case R.id.zz_chevron:
			accountInput.showDropDown();
			break;
		case R.id.zz_eye:
			// The click does nothing until eyeEnabled is true.
			if (eyeEnabled) {
				passwordVisible = UiUtils.togglePasswordVisibility(
						passwordVisible, activity, passwordInput,
						passwordToggle);
			}
			break;
		case R.id.zz_login_button: // 登录
			// Continues only when checkEmpty returns false. The name is not trimmed while the
			// password is; each check returns a pair of pass/fail and a message that is toasted on
			// failure.
			if (!ValidationUtils.checkEmpty(accountInput,
					getResString(R.string.api_account_empty))) {
				account = accountInput.getText().toString();
				Pair<Boolean, CharSequence> result = AccountManager
						.checkLoginName(account);
				if (!result.first) {
					Toast.makeText(activity, result.second, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				password = passwordInput.getText().toString().trim();
				result = AccountManager.checkPassword(password);
				if (!result.first) {
					Toast.makeText(activity, result.second, Toast.LENGTH_SHORT)
							.show();
					return;
				}

				login(account, password);
			}
			break;
		case R.id.zz_modify_password:
			if (!ValidationUtils.checkEmpty(accountInput,
					getResString(R.string.api_account_empty))) {
				String account = accountInput.getText().toString();
				// Only values of at least 6 characters are written to the shared UserSession
				// before ModifyPasswordPage opens; shorter ones leave any earlier session value in
				// place.
				if (null != account && account.length() >= 6) {
					UserSession.getInstance(activity).account = account;
				}
				String password = passwordInput.getText().toString().trim();
				if (null != password && password.length() >= 6) {
					UserSession.getInstance(activity).password = password;
				}
				Navigator.open(activity, ModifyPasswordPage.class, buildArgs());
			}
			break;
		case R.id.zz_register_button: // 注册帐号
			Navigator.open(activity, RegisterPage.class, buildArgs());
			break;
		case R.id.zz_top_cross: // 取消
			// Unlike the other navigations this passes only the main layout, not buildArgs,
			// together with a trailing false.
			Navigator.open(activity, ThirdPartyLoginPage.class,
					Navigator.args().put("key_layout_main", getMainLayout()),
					false);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Registered only on the account field, so hasFocus here means the account field's focus.
		updateClearButton(hasFocus);
		setIconByState(
				passwordVisibilityIcon,
				hasFocus,
				activity.getResources().getDrawable(
						ResourceUtils.resolveId(activity,
								R.drawable.zz_icon_secure_green)),
				activity.getResources().getDrawable(
						ResourceUtils.resolveId(activity,
								R.drawable.zz_icon_secure_white)));
	}

	@Override
	void initViews() {
		accountManager = AccountManager.getInstance(activity);
		// Only a current account of type 0 supplies the saved login name and password.
		Account account = accountManager.currentAccount;
		UiUtils.setLogo((ImageView) findViewById(R.id.zz_logo));
		if (account != null && account.type == 0) {
			this.account = accountManager.getLoginName();
			this.password = accountManager.getPassword();
		}
		clearAccountButton = (ImageView) findViewById(R.id.zz_clear);
		clearAccountButton.setOnClickListener(this);
		accountInput = (MultiAutoCompleteTextView) findViewById(R.id.zz_account_input);
		accountInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		accountInput.setOnEditorActionListener(new EditorActionListener(this));

		passwordInput = (EditTextWithDel) findViewById(R.id.zz_password_input);
		accountInput.setBackgroundDrawable(null);

		// this.account may still be null here when there is no current account of type 0.
		if (this.account != null && this.account.length() > 0) {
			accountInput.setText(this.account);
		}

		accountInput.setSingleLine(true);

		Drawable dropdown = activity.getResources().getDrawable(
				ResourceUtils.resolveId(activity, R.drawable.zz_background));
		accountInput.setDropDownBackgroundDrawable(dropdown);
		accountInput.clearListSelection();
		accountInput.setAutoLinkMask(Linkify.WEB_URLS);
		// With CommaTokenizer, choosing a suggestion replaces only the text after the last comma.
		accountInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		accountInput.setOnKeyListener(new AccountKeyListener(this));
		passwordToggle = (ImageView) findViewById(R.id.zz_eye);
		passwordToggle.setOnClickListener(this);
		passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		if (password != null && password.length() > 0) {
			passwordInput.setText(password);
		}
		passwordInput.init();
		passwordVisibilityIcon = (ImageView) findViewById(R.id.zz_password_switch);
		dropDownButton = (ImageView) findViewById(R.id.zz_chevron);
		dropDownButton.setOnClickListener(this);
		accountIcon = (ImageView) findViewById(R.id.zz_user_icon);
		findViewById(R.id.zz_login_button).setOnClickListener(this);
		findViewById(R.id.zz_register_button).setOnClickListener(this);
		findViewById(R.id.zz_modify_password).setOnClickListener(this);
		findViewById(R.id.zz_top_cross).setOnClickListener(this);
		loadSavedAccounts(activity);
	}

	@Override
	protected boolean isTitleEnabled() {
		return true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void updateClearButton(boolean hasFocus) {
		// On focus gain with blank text the visibility is left unchanged rather than hidden,
		// unlike afterTextChanged.
		if (hasFocus) {
			// account has focus
			String s = accountInput.getText().toString().trim();
			if (!TextUtils.isEmpty(s)) {
				clearAccountButton.setVisibility(View.VISIBLE);
			}
		} else {
			clearAccountButton.setVisibility(View.GONE);
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.zz_activity_phone;
	}
}
