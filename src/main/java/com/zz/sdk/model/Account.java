/*
 * Converts one account to and from JSON, and is Serializable so it can be carried as an Intent
 * extra.
 */
package com.zz.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One account as the server returns it and as it is saved on the device. type is how it logs in
 * again: 0 by name and password, 1 by its token only.
 */
public class Account implements Serializable {

	public String username;
	public String password;
	public int type;
	public String uid;
	public String token;
	public int userType;
	public String phone;
	public int needAlias;

	public static Account fromJson(JSONObject json) {
		Account account = new Account();
		// Missing text keys come back as empty strings, and missing numbers come back as 0.
		account.uid = json.optString("uid");
		account.username = json.optString("loginName");
		// Defaults to null rather than an empty string, so a missing password can be detected
		// below.
		account.password = json.optString("password", null);
		account.token = json.optString("token");
		account.userType = json.optInt("userType");
		account.phone = json.optString("phone");
		account.needAlias = json.optInt("needAlias");
		// Example: {"loginName":"a","token":"t"} has no password, so type defaults to 1; with a
		// password it would be 0. An explicit type always wins.
		account.type = json.optInt("type", account.password == null ? 1 : 0);
		return account;
	}

	public JSONObject toJson() throws JSONException {
		// JSONObject.put with a null value removes the key, so a null password is left out and
		// reads back as null.
		return new JSONObject().put("uid", uid).put("loginName", username)
				.put("password", password).put("token", token)
				.put("userType", userType).put("phone", phone)
				.put("needAlias", needAlias).put("type", type);
	}
}
