/*
 * The first login screen, offering QQ, WeChat and Sina authorization, phone and account login, an
 * account-info dialog and a refresh button. initViews shows each third-party row according to its
 * type and config, and hides refresh when the auth status is 5 or an account is current. A
 * third-party click sets awaitingAuth, shows progress and calls ThirdPartyManager.authorize with
 * this page as the callback; each callback clears the flag and cancels pollRunnable. Stop, pause,
 * resume, activity results and new intents are forwarded to ThirdPartyManager.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zz.sdk.R;
import com.zz.sdk.SDKManager;
import com.zz.sdk.third.ThirdPartyManager;
import com.zz.sdk.third.ThirdPartyType;
import com.zz.sdk.third.callback.ThirdPartyCallback;
import com.zz.sdk.third.model.ThirdPartyResult;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.UiUtils;
import com.zz.sdk.util.ValidationUtils;

public class ThirdPartyLoginPage extends BasePage implements
		ThirdPartyCallback, View.OnClickListener {

	/**
	 * Set on a third-party click and cleared by each auth callback; if it is still set when the
	 * page resumes, onResume schedules pollRunnable.
	 */
	private boolean awaitingAuth = false;
	AccountManager accountManager;
	/**
	 * Posted on the page's handler; each auth callback removes any pending run of it.
	 */
	private Runnable pollRunnable = new RefreshRunnable(this);

	public ThirdPartyLoginPage(Activity activity, int themeId) {
		super(activity, themeId);
	}

	public ThirdPartyLoginPage(Activity activity) {
		super(activity);
	}

	@Override
	void initViews() {
		accountManager = AccountManager.getInstance(activity);
		findViewById(R.id.zz_wechat_login).setOnClickListener(this);
		findViewById(R.id.zz_qq_login).setOnClickListener(this);
		findViewById(R.id.zz_sina_login).setOnClickListener(this);
		findViewById(R.id.zz_phone_login).setOnClickListener(this);
		findViewById(R.id.zz_account_info).setOnClickListener(this);
		View refreshButton = findViewById(R.id.zz_refresh_button);
		refreshButton.setOnClickListener(this);
		findViewById(R.id.zz_account_login).setOnClickListener(this);
		UiUtils.setLogo((ImageView) findViewById(R.id.zz_logo));
		int status = SDKManager.getInstance(activity)
				.getStatusAuthentication();
		if (status == 5 || accountManager.currentAccount != null) {
			refreshButton.setVisibility(View.GONE);
		} else {
			refreshButton.setVisibility(View.VISIBLE);
		}
		// A row shows only when its type is enabled and the looked-up value equals "1", which is
		// also the default passed to getValue.
		boolean qqEnabled = ThirdPartyType.QQ.isEnabled()
				&& ValidationUtils.getValue(ThirdPartyType.QQ.getConfig(),
						"enabled", "1").equals("1");
		boolean wechatEnabled = ThirdPartyType.WE_CHAT.isEnabled()
				&& ValidationUtils.getValue(ThirdPartyType.WE_CHAT.getConfig(),
						"enabled", "1").equals("1");
		boolean sinaEnabled = ThirdPartyType.SINA.isEnabled()
				&& ValidationUtils.getValue(ThirdPartyType.SINA.getConfig(),
						"enabled", "1").equals("1");
		// Phone login has no ThirdPartyType, so it is looked up only by the literal "phone" key.
		boolean phoneEnabled = ValidationUtils.getValue("phone", "enabled", "1")
				.equals("1");
		findViewById(R.id.zz_qq_layout).setVisibility(
				qqEnabled ? View.VISIBLE : View.GONE);
		findViewById(R.id.zz_wechat_layout).setVisibility(
				wechatEnabled ? View.VISIBLE : View.GONE);
		findViewById(R.id.zz_sina_layout).setVisibility(
				sinaEnabled ? View.VISIBLE : View.GONE);
		findViewById(R.id.zz_phone_layout).setVisibility(
				phoneEnabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStop() {
		super.onStop();
		ThirdPartyManager.stop(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ThirdPartyManager.handleActivityResult(activity, requestCode,
				resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ThirdPartyManager.handleNewIntent(activity, intent);
	}

	private void loadData() {
		showProgress(R.string.api_login_begin);
		// Progress is shown first; ThirdPartyLoadTask hides it when done, whatever the result.
		new ThirdPartyLoadTask(this).start();
	}

	@Override
	public void onAuthCancelled(ThirdPartyType type) {
		awaitingAuth = false;
		handler.removeCallbacks(pollRunnable);
		hideProgress();
	}

	@Override
	public void onAuthSuccess(ThirdPartyType type, ThirdPartyResult result) {
		awaitingAuth = false;
		handler.removeCallbacks(pollRunnable);
		// Progress is not hidden here, unlike in the cancel and failure paths; handling continues
		// in UiUtils.handleThirdParty.
		UiUtils.handleThirdParty(activity, accountManager, result, url);
	}

	@Override
	public void onAuthFailed(ThirdPartyType type, String message) {
		awaitingAuth = false;
		handler.removeCallbacks(pollRunnable);
		hideProgress();
		showToast(message);
	}

	@Override
	protected boolean isTitleEnabled() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		ThirdPartyManager.resume(activity);
		// still waiting for an auth callback: hide the progress after a delay
		if (awaitingAuth) {
			// The flag is cleared before posting, so a later resume without a new click posts
			// nothing.
			awaitingAuth = false;
			handler.postDelayed(pollRunnable, 1000L);
		}
	}

	@Override
	public void onClick(View v) {
		switch (getViewId(v)) {
		case R.id.zz_phone_login:
			Navigator.open(activity, PhoneVerifyPage.class, buildArgs());
			break;
		case R.id.zz_account_login:
			Navigator.open(activity, LoginPage.class, buildArgs());
			break;
		case R.id.zz_qq_login:
			awaitingAuth = true;
			// Shows progress with no message; the three third-party cases differ only in the type
			// passed to authorize.
			showProgress(null, true);
			ThirdPartyManager.authorize(activity, ThirdPartyType.QQ, this);
			break;
		case R.id.zz_sina_login:
			awaitingAuth = true;
			showProgress(null, true);
			ThirdPartyManager.authorize(activity, ThirdPartyType.SINA, this);
			break;
		case R.id.zz_wechat_login:
			awaitingAuth = true;
			showProgress(null, true);
			ThirdPartyManager.authorize(activity, ThirdPartyType.WE_CHAT, this);
			break;
		case R.id.zz_refresh_button:
			loadData();
			break;
		case R.id.zz_account_info:
			Navigator.showDialog(activity, AccountInfoDialog.class);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ThirdPartyManager.pause(activity);
	}

	@Override
	int getLayoutId() {
		return R.layout.zz_activity_third_party;
	}
}
