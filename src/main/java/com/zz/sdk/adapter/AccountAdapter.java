/*
 * Lists saved usernames in a one-line dropdown and keeps each one's password in a map keyed by
 * username.
 */
package com.zz.sdk.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zz.sdk.model.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * Saved account names offered as suggestions; a row's password comes with its name.
 */
public class AccountAdapter extends ArrayAdapter<String> {

	private final Map<String, String> passwords = new HashMap<String, String>();

	public AccountAdapter(Context context, Account[] accounts) {
		super(context, android.R.layout.simple_dropdown_item_1line);
		for (Account account : accounts) {
			add(account.username);
			// With duplicate usernames both rows are shown, but the map keeps the later password,
			// so both rows return it.
			passwords.put(account.username, account.password);
		}
	}

	public String getAccountName(int position) {
		return getItem(position);
	}

	public String getAccountPassword(int position) {
		return passwords.get(getItem(position));
	}
}
