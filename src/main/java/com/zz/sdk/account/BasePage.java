/*
 * Base for SDK pages shown as dialogs. Navigator builds the page, passes its args through
 * onDataLoaded, then shows it, and the first show runs onCreate, which inflates getLayoutId and
 * calls initViews. The args are read through getParam and passed to the next page by buildArgs.
 * Each page keeps one reusable progress dialog and has toast helpers, and PageActivity forwards
 * its lifecycle calls to the page on top.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK: a dialog over PageActivity, opened by Navigator with its args. Its views are
 * made in onCreate, once the subclass's fields are set.
 */
public abstract class BasePage extends ResizableDialog {

	public final Activity activity;
	/**
	 * Created along with the page, so it posts to the thread the page is built on.
	 */
	protected Handler handler = new Handler();
	public String url;
	/**
	 * The page that shows the progress and the messages of the work it starts.
	 */
	public final BasePage listener = this;
	/**
	 * Replaced by onDataLoaded; until then it is empty and getParam returns the default.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Created on the first showProgress and reused by later calls.
	 */
	private CarouselDialog progress;

	public BasePage(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public BasePage(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}

	abstract int getLayoutId();

	abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why it comes before
		// setContentView.
		if (!isTitleEnabled()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(View.inflate(activity, getLayoutId(), null));
		// The same isCancelable also decides what back does in onBackPressed.
		setCancelable(isCancelable());
		initViews();
	}

	protected boolean isTitleEnabled() {
		return false;
	}

	protected boolean isCancelable() {
		return false;
	}

	protected void onBack() {
		Navigator.goBack(activity);
	}

	/**
	 * A cancelable page is cancelled by back; any other page goes back.
	 */
	@Override
	public void onBackPressed() {
		if (isCancelable()) {
			cancel();
		} else {
			onBack();
		}
	}

	/**
	 * Takes the args the page was opened with.
	 */
	public void onDataLoaded(Map dataMap) {
		// The map is copied, so later changes to the caller's map do not reach the page.
		// Navigator.create never passes null here; it uses empty args instead.
		params = new HashMap<String, Object>(dataMap);
		// The value is cast to String; a missing key leaves url null.
		url = (String) params.get(ExtraKeys.keyUrl);
	}

	Object getParam(String key, Object defaultValue) {
		// containsKey is used rather than a null check, so a key stored with null returns null,
		// not the default.
		return params.containsKey(key) ? params.get(key) : defaultValue;
	}

	/**
	 * Args for the next page: this page's address and entry layout go with it.
	 */
	public Navigator.Args buildArgs() {
		// Example: a page opened with url u and layout L passes both on, so every page in a chain
		// shares them.
		return Navigator.args().put(ExtraKeys.keyUrl, url)
				.put(ExtraKeys.keyLayoutMain, getMainLayout());
	}

	Object getMainLayout() {
		return params.get(ExtraKeys.keyLayoutMain);
	}

	/**
	 * In landscape the keyboard pans the page instead of squeezing it.
	 */
	void setLandscape(boolean landscape) {
		getWindow().setSoftInputMode(landscape
				? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * PageActivity's lifecycle, forwarded to the page on top; pages that need it override these.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration configuration) {
		// Reapplies the window size from getDialogWidth and getDialogHeight; it is skipped when
		// the page is not showing.
		if (isShowing()) {
			getWindow().setLayout(getDialogWidth(), getDialogHeight());
		}
	}

	public void onDestroy() {
		// Navigator calls this when it closes a page, so a progress dialog the page started does
		// not outlive it.
		hideProgress();
	}

	public void showProgress() {
		showProgress(null, false);
	}

	public void showProgress(int messageId) {
		showProgress(getResString(messageId), false);
	}

	public void showProgress(CharSequence message) {
		showProgress(message, false);
	}

	public void showProgress(CharSequence message, boolean cancelable) {
		// There is one dialog per page. Each call sets its title and its cancelability again, so
		// the latest call wins.
		if (progress == null) {
			progress = new CarouselDialog(activity);
		}
		progress.setTitle(message);
		progress.setCancelable(cancelable);
		progress.show();
	}

	public void hideProgress() {
		// Does nothing when progress was never created or is already dismissed.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	public void showToast(int messageId) {
		showToast(getResString(messageId));
	}

	public void showToast(CharSequence message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public String getResString(int id) {
		return activity.getString(id);
	}

	int getViewId(View v) {
		return v.getId();
	}
}
