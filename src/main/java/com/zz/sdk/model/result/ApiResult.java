/*
 * Turns the account server's JSON answer into a code, a message and an optional account, and
 * ApiClient answers network failures with this type as well. Only the code is required; any other
 * code than 0 is a failure whose message is meant to be shown.
 */
package com.zz.sdk.model.result;

import com.zz.sdk.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer: code 0 is success; data, when it holds an account, is that account.
 */
public class ApiResult {

	private final int code;
	private final String message;
	private final Account account;

	public ApiResult(int code, String message, Account account) {
		this.code = code;
		this.message = message;
		this.account = account;
	}

	public static ApiResult parse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		JSONObject data = json.optJSONObject("data");
		// A data object without uid, or no data object at all, gives no account.
		Account account = data != null && data.has("uid") ? Account.fromJson(data) : null;
		// A missing code throws JSONException, which ApiClient counts as a failed request; a
		// missing msg becomes the empty string.
		return new ApiResult(json.getInt("code"), json.optString("msg"), account);
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public String getMessage() {
		return message;
	}

	public Account getAccount() {
		return account;
	}
}
