/*
 * Keeps the current account in memory, checks input against the account rules, and wraps the
 * account server's calls. Each server call goes through ApiClient and returns an ApiResult; logins
 * by name and password get the sent password attached so the saved account can log in again.
 * saveResult writes a successful account to AccountStore and makes it current, and
 * handleLoginResult then either shows the error or ends the login through finishLogin. One
 * instance exists per application context, and its currentAccount starts as the store's current
 * account.
 */
package com.zz.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.zz.sdk.R;
import com.zz.sdk.account.AvatarActivity;
import com.zz.sdk.account.BasePage;
import com.zz.sdk.account.Navigator;
import com.zz.sdk.account.UserSession;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountStore;
import com.zz.sdk.model.result.ApiResult;

import java.util.Map;

/**
 * The current account, the account rules, and the account server's operations.
 */
public class AccountManager {

	private static AccountManager instance;
	private final Context context;
	private final ApiClient apiClient;
	/**
	 * Public and replaced by saveResult; null while no account is current, in which case the
	 * getters below answer null or 0.
	 */
	public Account currentAccount;

	private AccountManager(Context context) {
		this.context = context;
		apiClient = ApiClient.getInstance(context);
		currentAccount = AccountStore.getInstance(context).getCurrent();
	}

	public static synchronized AccountManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AccountManager(app);
		}
		return instance;
	}

	public String getLoginName() {
		return currentAccount == null ? null : currentAccount.username;
	}

	public String getPassword() {
		return currentAccount == null ? null : currentAccount.password;
	}

	public String getUid() {
		return currentAccount == null ? null : currentAccount.uid;
	}

	public String getAccessToken() {
		return currentAccount == null ? null : currentAccount.token;
	}

	public String getBoundPhone() {
		return currentAccount == null ? null : currentAccount.phone;
	}

	public int getUserType() {
		return currentAccount == null ? 0 : currentAccount.userType;
	}

	public int getNeedAlias() {
		return currentAccount == null ? 0 : currentAccount.needAlias;
	}

	/**
	 * Uses the shared instance's context for the message, so getInstance must have run at least
	 * once before any check is made.
	 */
	private static Pair<Boolean, CharSequence> check(boolean valid, int messageId) {
		return new Pair<Boolean, CharSequence>(valid,
				valid ? null : instance.context.getString(messageId));
	}

	/**
	 * 6 to 20 letters, digits or underscores.
	 */
	public static Pair<Boolean, CharSequence> checkLoginName(String name) {
		// Example: player_1 passes; abc is too short, and a trailing space fails because \w
		// excludes blanks.
		return check(name != null && name.matches("\\w{6,20}"), R.string.zz_account_rule);
	}

	/**
	 * 6 to 20 characters without blanks.
	 */
	public static Pair<Boolean, CharSequence> checkPassword(String password) {
		return check(password != null && password.matches("\\S{6,20}"), R.string.zz_password_rule);
	}

	/**
	 * An 11-digit mobile number starting with 1.
	 */
	public static Pair<Boolean, CharSequence> checkPhone(String phone) {
		// Example: 13912345678 passes; +8613912345678 fails on the plus sign and the extra digits.
		return check(phone != null && phone.matches("1\\d{10}"), R.string.zz_phone_invalid);
	}

	/**
	 * A successful answer's account gets the password that was sent, so it can log in again by
	 * name and password.
	 */
	private static ApiResult withPassword(ApiResult result, String password) {
		// The account is changed in place, and type 0 is the saved way of logging in again by name
		// and password.
		if (result.isSuccess() && result.getAccount() != null) {
			result.getAccount().password = password;
			result.getAccount().type = 0;
		}
		return result;
	}

	/**
	 * Logs in by name and password.
	 */
	public ApiResult login(String loginName, String password) {
		return withPassword(apiClient.call(ApiUrl.LOGIN, "loginName", loginName,
				"password", password), password);
	}

	/**
	 * No password is known here, so the account keeps the type the server gave.
	 */
	public ApiResult loginWithCode(String phone, String code) {
		return apiClient.call(ApiUrl.LOGIN_PHONE, "phone", phone, "code", code);
	}

	public ApiResult register(String phone, String code, String password, String loginName,
			String email) {
		return withPassword(apiClient.call(ApiUrl.REGISTER, "phone", phone, "code", code,
				"password", password, "loginName", loginName, "email", email), password);
	}

	public ApiResult sendCode(String phone, int mode, String token) {
		return apiClient.call(ApiUrl.SEND_CODE, "phone", phone, "mode", String.valueOf(mode),
				"token", token);
	}

	public ApiResult changePassword(String uid, String loginName, String password) {
		// The request carries the current account's token, or an empty value when there is none.
		return apiClient.call(ApiUrl.MODIFY, "uid", uid, "loginName", loginName,
				"password", password, "access_token", getAccessToken());
	}

	/**
	 * Keeps the changed name and password in the current, saved account.
	 */
	public void updatePassword(String loginName, String password) {
		// Needs a current account. The result of saveCurrent is that the account moves to the
		// front of the saved list and stays current.
		currentAccount.username = loginName;
		currentAccount.password = password;
		currentAccount.type = 0;
		currentAccount.needAlias = 0;
		AccountStore.getInstance(context).saveCurrent(currentAccount);
	}

	/**
	 * A new guest account.
	 */
	public ApiResult requestAccount() {
		return apiClient.call(ApiUrl.GUEST, "appkey", ValidationUtils.getAppKey());
	}

	public ApiResult loginThirdParty(String platform, String openId, String token) {
		return apiClient.call(ApiUrl.LOGIN_THIRD, "platform", platform, "openid", openId,
				"token", token);
	}

	/**
	 * Logs a saved account in again by its token.
	 */
	public ApiResult queryProfile(Account account) {
		ApiResult result = apiClient.call(ApiUrl.PROFILE, "access_token", account.token);
		// The password is attached only when the account had one, so accounts without a password
		// keep the server's type.
		return account.password == null ? result : withPassword(result, account.password);
	}

	/**
	 * Stores a successful result's account as the current and saved one, and says whether it did.
	 */
	public static boolean saveResult(Context context, ApiResult result, String url,
			Account account, boolean keepCurrent) {
		// A failed call may give no result at all, so null is checked first; nothing is stored in
		// any of these cases.
		if (result == null || !result.isSuccess() || result.getAccount() == null) {
			return false;
		}
		// The store comes first, then memory, so a new AccountManager built later reads the same
		// account.
		AccountStore.getInstance(context).saveCurrent(result.getAccount());
		getInstance(context).currentAccount = result.getAccount();
		return true;
	}

	/**
	 * Saves a login's result, then ends it: the page shows a failure; a guest sees its account
	 * image first; any other account finishes the login.
	 */
	public static void handleLoginResult(Activity activity, ApiResult result, BasePage listener,
			Account account, boolean keepCurrent) {
		if (saveResult(activity, result, listener.url, account, keepCurrent)) {
			finishLogin(activity, result.getAccount(), listener.buildArgs());
		} else {
			// With a null result, showError falls back to the network error text.
			listener.hideProgress();
			UiUtils.showError(activity, result, null);
		}
	}

	static void finishLogin(Activity activity, Account account, Map<String, Object> args) {
		// Only userType 1 and 2 see the image page; every other value ends the login at once.
		if (account.userType == 1 || account.userType == 2) {
			Navigator.open(activity, AvatarActivity.class, args);
		} else {
			UserSession.finishLogin(activity);
		}
	}
}
