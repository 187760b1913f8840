/*
 * One process-wide UserSession carries typed values from page to page; finishLogin ends the login
 * by passing the current account to Navigator.finish.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zz.sdk.util.AccountManager;

/**
 * What the user typed on one page for the next, and the end of a login.
 */
public class UserSession {

	private static UserSession instance;
	public String account;
	public String password;
	public String phone;
	public String verifyCode;

	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Ends PageActivity with RESULT_OK and the logged-in account under ExtraKeys.keyUser.
	 */
	public static void finishLogin(Context context) {
		// Account is Serializable, so it is stored in the Intent as a Serializable extra.
		Intent data = new Intent().putExtra(ExtraKeys.keyUser,
				AccountManager.getInstance(context).currentAccount);
		// The context must be an Activity for this cast; Navigator.finish closes that activity's
		// pages before finishing it.
		Navigator.finish((Activity) context, Activity.RESULT_OK, data);
	}
}
