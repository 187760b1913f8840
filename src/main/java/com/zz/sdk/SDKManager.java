/*
 * Keeps one SDKManager for the application context and reports login status from the current
 * account's access token.
 */
package com.zz.sdk;

import android.content.Context;

import com.zz.sdk.util.AccountManager;

/**
 * The SDK's state as a game sees it.
 */
public class SDKManager {

	public static final int STATUS_NOT_LOGGED_IN = 0;
	public static final int STATUS_LOGGED_IN = 5;

	private static SDKManager instance;
	private final Context context;

	private SDKManager(Context context) {
		this.context = context;
	}

	public static synchronized SDKManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Keyed on the application context, so calls from different activities share one instance;
		// a new one is made only when that context differs.
		if (instance == null || instance.context != app) {
			instance = new SDKManager(app);
		}
		return instance;
	}

	/**
	 * Logged in once the current account holds a token.
	 */
	public int getStatusAuthentication() {
		String token = AccountManager.getInstance(context).getAccessToken();
		// Null and empty tokens both count as not logged in; any other token gives 5.
		return token == null || token.isEmpty() ? STATUS_NOT_LOGGED_IN : STATUS_LOGGED_IN;
	}
}
