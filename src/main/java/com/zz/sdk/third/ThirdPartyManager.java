/*
 * Asks the user to allow or refuse signing in with a platform and reports the answer through
 * ThirdPartyCallback. authorize checks that the platform's settings section has an app_id, shows a
 * non-cancelable dialog, and on allow hands back a ThirdPartyResult carrying a per-device open id
 * and a new random token. The open id is kept in its own preferences file under the platform's
 * config name, so repeated sign-ins give the same id. The lifecycle and intent methods take their
 * calls and do nothing.
 */
package com.zz.sdk.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zz.sdk.R;
import com.zz.sdk.third.callback.ThirdPartyCallback;
import com.zz.sdk.third.model.ThirdPartyResult;
import com.zz.sdk.util.ValidationUtils;

import java.util.UUID;

/**
 * A stand-in for the sign-in platforms' apps (QQ, WeChat, Weibo), which are not part of this SDK:
 * authorize asks the user to allow or cancel and answers with this device's user of the platform
 * and a fresh token. The platforms' lifecycle and result calls have nothing to forward to here.
 */
public class ThirdPartyManager {

	public static void authorize(final Activity activity, final ThirdPartyType type,
			final ThirdPartyCallback callback) {
		final String name = activity.getString(type.nameId);
		// Without an app_id the caller hears onAuthFailed at once and no dialog is shown.
		if (ValidationUtils.getValue(type.getConfig(), "app_id", "").isEmpty()) {
			callback.onAuthFailed(type, activity.getString(R.string.zz_third_not_configured, name));
			return;
		}
		// One listener serves both buttons; any button other than the positive one counts as a
		// cancel.
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// The token is new on every allow, while openId returns the same value each
					// time.
					callback.onAuthSuccess(type, new ThirdPartyResult(type,
							openId(activity, type), UUID.randomUUID().toString()));
				} else {
					callback.onAuthCancelled(type);
				}
			}
		};
		// The dialog cannot be dismissed by back or an outside touch, so every authorize that
		// passes the check ends in exactly one callback, either success or cancelled.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.zz_third_title, name))
				.setMessage(activity.getString(R.string.zz_third_message,
						activity.getApplicationInfo().loadLabel(activity.getPackageManager()), name))
				.setPositiveButton(R.string.zz_third_allow, answer)
				.setNegativeButton(android.R.string.cancel, answer)
				.setCancelable(false).show();
	}

	/**
	 * The platform's user on this device, the same at each sign-in.
	 */
	private static String openId(Activity activity, ThirdPartyType type) {
		SharedPreferences prefs = activity.getSharedPreferences("zz_third_party", Activity.MODE_PRIVATE);
		// The config name is used as the preference key, so each platform keeps its own id.
		String openId = prefs.getString(type.getConfig(), null);
		if (openId == null) {
			// On the first sign-in a random id is created and stored; later calls read it back.
			openId = UUID.randomUUID().toString();
			prefs.edit().putString(type.getConfig(), openId).apply();
		}
		return openId;
	}

	public static void resume(Activity activity) {
	}

	public static void pause(Activity activity) {
	}

	public static void stop(Activity activity) {
	}

	public static void handleActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
	}

	public static void handleNewIntent(Activity activity, Intent intent) {
	}
}
