/*
 * Gathers the view helpers the account pages share: the app's logo, the password eye, filling the
 * code from incoming SMS, phone checks and error toasts, and the end of logins made again or
 * through a sign-in platform. handleThirdParty and handleResult both end a successful login
 * through AccountManager.finishLogin, so every kind of login finishes the same way.
 * fillAccountInfo, copyToClipboard and shareText back the account info dialog.
 */
package com.zz.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.core.base.task.BaseTask;
import com.zz.sdk.R;
import com.zz.sdk.account.Navigator;
import com.zz.sdk.account.PageActivity;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.result.ApiResult;
import com.zz.sdk.third.model.ThirdPartyResult;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View helpers shared by the pages.
 */
public class UiUtils {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	/**
	 * Finds a stand-alone run of 4 to 6 digits, so longer numbers such as a phone are skipped.
	 */
	private static final Pattern SMS_CODE = Pattern.compile("\\b(\\d{4,6})\\b");

	/**
	 * The app's logo, or its icon when it has none.
	 */
	public static void setLogo(ImageView view) {
		PackageManager pm = view.getContext().getPackageManager();
		Drawable logo = pm.getApplicationLogo(view.getContext().getApplicationInfo());
		view.setImageDrawable(logo != null ? logo
				: pm.getApplicationIcon(view.getContext().getApplicationInfo()));
	}

	public static void loadIcon(ImageView view) {
		view.setImageDrawable(view.getContext().getPackageManager()
				.getApplicationIcon(view.getContext().getApplicationInfo()));
	}

	/**
	 * Shows or hides the password and answers the new state.
	 */
	public static boolean togglePasswordVisibility(boolean visible, Context context,
			EditText input, ImageView eye) {
		// The caller keeps the state and passes the current one; the return value is what it
		// stores next.
		boolean show = !visible;
		input.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Changing the transformation moves the caret, so it is put back at the end of the text.
		input.setSelection(input.getText().length());
		eye.setSelected(show);
		return show;
	}

	/**
	 * The eye works, and shows, only while its password field has focus.
	 */
	public static boolean updateToggle(boolean focused, ImageView eye) {
		eye.setVisibility(focused ? View.VISIBLE : View.INVISIBLE);
		return focused;
	}

	public static void initInfoText(TextView view) {
		view.setText(R.string.zz_phone_info);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Watches the SMS inbox from now on and puts the code of a new message into the code field.
	 */
	public static ContentObserver registerCodeObserver(final Activity activity,
			final EditText phoneInput, final EditText codeInput) {
		// Only messages dated from registration on are read, so an older code in the inbox is
		// never used.
		final long since = System.currentTimeMillis();
		// The handler on the main looper means onChange, and so setText, run on the main thread.
		ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				try (Cursor cursor = activity.getContentResolver().query(SMS_INBOX,
						new String[] { "body" }, "date >= ?",
						new String[] { String.valueOf(since) }, "date DESC")) {
					if (cursor != null && cursor.moveToFirst()) {
						Matcher matcher = SMS_CODE.matcher(cursor.getString(0));
						if (matcher.find()) {
							codeInput.setText(matcher.group(1));
						}
					}
				}
			}
		};
		// The caller has to unregister the returned observer when its page goes away.
		activity.getContentResolver().registerContentObserver(SMS_INBOX, true, observer);
		return observer;
	}

	/**
	 * The trimmed phone when it is a valid number; otherwise null, after saying why.
	 */
	public static String getPhoneNumber(EditText input) {
		String phone = input.getText().toString().trim();
		// The second value is null only when the number is valid.
		CharSequence message = AccountManager.checkPhone(phone).second;
		if (message != null) {
			Toast.makeText(input.getContext(), message, Toast.LENGTH_SHORT).show();
			return null;
		}
		return phone;
	}

	public static void showError(Context context, ApiResult result, String message) {
		// The server's message wins over the given one; with neither, the network error text is
		// shown.
		if (result != null) {
			message = result.getMessage();
		} else if (message == null) {
			message = context.getString(R.string.zz_network_error);
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ends a login that PageActivity made again with a saved account, as a page's login ends.
	 */
	public static void handleResult(Activity activity, ApiResult result, Account account,
			Map<String, Object> args, PageActivity owner, Context context) {
		// The progress is hidden before either branch, so a failed login leaves the page usable.
		owner.hideProgress();
		if (result != null && result.isSuccess()) {
			AccountManager.finishLogin(activity, result.getAccount(), args);
		} else {
			showError(context, result, null);
		}
	}

	/**
	 * Logs in on the account server with a platform's sign-in, then ends it as every login.
	 */
	public static void handleThirdParty(final Activity activity, final AccountManager manager,
			final ThirdPartyResult result, String url) {
		new BaseTask() {
			@Override
			protected Object doWork(Object[] params) {
				// The platform's config name is sent as the platform parameter.
				return manager.loginThirdParty(result.getPlatform().getConfig(),
						result.getOpenId(), result.getToken());
			}

			@Override
			protected void onDone(Object apiResult) {
				// The result goes through handleLoginResult with the page now on top, so it is
				// saved and the login ends like one made by name and password.
				AccountManager.handleLoginResult(activity, (ApiResult) apiResult,
						Navigator.current(activity), null, false);
			}
		}.start();
	}

	/**
	 * Fills the account info: the current account's name and id and the app's name. The id's
	 * copy button is hidden when asked; copying and sharing need an account.
	 */
	public static void fillAccountInfo(TextView nameText, boolean copyIdHidden, TextView appNameText,
			TextView idText, View copyName, View copyId, View share) {
		Context context = nameText.getContext();
		Account account = AccountManager.getInstance(context).currentAccount;
		appNameText.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		nameText.setText(account == null ? "" : account.username);
		idText.setText(account == null ? "" : account.uid);
		// Hiding the copy button only changes visibility; without an account all three controls
		// are disabled.
		copyId.setVisibility(copyIdHidden ? View.GONE : View.VISIBLE);
		copyName.setEnabled(account != null);
		copyId.setEnabled(account != null);
		share.setEnabled(account != null);
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is also the clip's label.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
		Toast.makeText(context, R.string.zz_copied, Toast.LENGTH_SHORT).show();
	}

	public static void shareText(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.zz_share)));
	}
}
