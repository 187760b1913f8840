/*
 * Starts the login flow. With a saved current account it shows a progress dialog that cannot be
 * cancelled and runs ProfileLoadTask; otherwise it opens ThirdPartyLoginPage with the url from the
 * intent. The pages live on Navigator's stack for this activity, and each lifecycle callback is
 * passed to the page on top. resetProgress reopens the entry page.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zz.sdk.R;
import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ValidationUtils;

import java.util.function.Consumer;

/**
 * The activity a game starts for a login. A saved current account logs in again by itself;
 * otherwise the entry page opens. It ends with RESULT_OK and the account under
 * ExtraKeys.keyUser, or RESULT_CANCELED.
 */
public class PageActivity extends Activity {

	final Activity activity = this;
	String url;
	private final Handler handler = new Handler();
	private CarouselDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ValidationUtils.load(this);
		// Kept so buildArgs can pass it to the entry page, whichever path opens it.
		url = getIntent().getStringExtra(ExtraKeys.keyUrl);
		Account account = AccountManager.getInstance(this).currentAccount;
		// With no saved account no progress dialog is made, so hideProgress finds null.
		if (account == null) {
			Navigator.open(this, ThirdPartyLoginPage.class, buildArgs());
			return;
		}
		ProfileLoadTask task = new ProfileLoadTask(this, account);
		progress = new CarouselDialog(this, getString(R.string.api_login_begin));
		// Back and outside taps do not dismiss it; key presses and cancel go to listeners that
		// hold the task.
		progress.setCancelable(false);
		progress.setOnKeyListener(new BackKeyListener(this, task));
		progress.setOnCancelListener(new TaskCancelListener(this, task));
		progress.show();
		// The task starts after the dialog is shown, so the progress stays up for the whole load.
		task.execute();
	}

	Navigator.Args buildArgs() {
		return Navigator.args().put(ExtraKeys.keyUrl, url);
	}

	void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	public void hideProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/**
	 * Hides the progress once the current work is done and returns to the entry page.
	 */
	void resetProgress() {
		// The runnable is only queued, so it runs after this method returns, by which time the
		// entry page below is already open.
		handler.post(new UpdateRunnable(this));
		Navigator.open(this, ThirdPartyLoginPage.class, buildArgs());
	}

	/**
	 * Hands a lifecycle call on to the page on top.
	 */
	private void forward(Consumer<BasePage> call) {
		BasePage page = Navigator.current(this);
		// Null before any page is open, for example during the automatic login, and then the call
		// is dropped.
		if (page != null) {
			call.accept(page);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward(BasePage::onResume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		forward(BasePage::onPause);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		forward(page -> page.onActivityResult(requestCode, resultCode, data));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		forward(page -> page.onNewIntent(intent));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		forward(page -> page.onConfigurationChanged(newConfig));
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes away, so the dialog is not left attached to its
		// window.
		hideProgress();
		super.onDestroy();
	}
}
