/*
 * Keeps the device's saved accounts in one private preferences file as a JSON array, newest first,
 * together with the uid of the current one. Every read calls load, which parses the whole array
 * again, so nothing is cached between calls. saveCurrent rewrites the array with the given account
 * at the front and names it current in the same edit, so getCurrent and the head of getAccounts
 * agree afterwards. getInstance hands out one store per application context.
 */
package com.zz.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on the device, newest first, and which of them is current.
 */
public class AccountStore {

	/**
	 * Shared through getInstance and replaced only when the application context changes.
	 */
	private static AccountStore instance;
	private final Context context;
	private final SharedPreferences prefs;

	private AccountStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("zz_accounts", Context.MODE_PRIVATE);
	}

	public static synchronized AccountStore getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context means a different app instance, so the store is rebuilt
		// on its preferences instead of reusing the old one.
		if (instance == null || instance.context != app) {
			instance = new AccountStore(app);
		}
		return instance;
	}

	/**
	 * Returns an empty list when nothing is stored, since the default text is an empty array.
	 */
	private List<Account> load() {
		List<Account> accounts = new ArrayList<Account>();
		try {
			JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(Account.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// Text that cannot be read as an array of objects is dropped, so the next load starts
			// empty; the accounts read before the failure are still returned.
			prefs.edit().remove("accounts").apply();
		}
		return accounts;
	}

	/**
	 * Saved accounts that log in again the given way.
	 */
	public Account[] getAccounts(int type) {
		List<Account> result = new ArrayList<Account>();
		// load keeps the stored order, so the result stays newest first.
		for (Account account : load()) {
			if (account.type == type) {
				result.add(account);
			}
		}
		return result.toArray(new Account[0]);
	}

	public Account getCurrent() {
		// With no current uid stored, uid is null, equals never matches, and the method answers
		// null.
		String uid = prefs.getString("current", null);
		for (Account account : load()) {
			if (account.uid.equals(uid)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Saves the account in front of the others, replacing its earlier entry, and makes it current.
	 */
	public void saveCurrent(Account account) {
		// Example: stored [B, A, C] and saving A again gives [A, B, C], with A current.
		List<Account> accounts = load();
		JSONArray array = new JSONArray();
		try {
			array.put(account.toJson());
			for (Account saved : accounts) {
				if (!saved.uid.equals(account.uid)) {
					array.put(saved.toJson());
				}
			}
		} catch (JSONException e) {
			// A failure to serialize is reported to the caller, and nothing is written.
			throw new IllegalArgumentException(e);
		}
		// Both keys go in one edit, so the list and the current uid change together; apply updates
		// the in-memory preferences at once, so the next load already sees the new array.
		prefs.edit().putString("accounts", array.toString())
				.putString("current", account.uid).apply();
	}
}
