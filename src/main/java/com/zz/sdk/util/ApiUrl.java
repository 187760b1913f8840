/*
 * Names the account server's calls by their paths and builds each full address from the server url
 * in the settings file. ApiClient.post then sends the request to that server and keeps the path.
 */
package com.zz.sdk.util;

/**
 * The account server's calls; the server's address comes from the settings file.
 */
public enum ApiUrl {
	LOGIN_PHONE_REGC("/sms/login_code"),
	REGISTER_CODE("/sms/register_code"),
	REAL_NAME_REGISTER_GET_CODE("/sms/bind_code"),
	SEND_CODE("/sms/send"),
	REGISTER("/user/register"),
	LOGIN("/user/login"),
	LOGIN_PHONE("/user/login_phone"),
	LOGIN_THIRD("/user/login_third"),
	PROFILE("/user/profile"),
	GUEST("/user/guest"),
	MODIFY("/user/modify"),
	BIND("/user/bind"),
	SUBMIT("/user/submit");

	private final String path;

	ApiUrl(String path) {
		this.path = path;
	}

	public String getUrl() {
		return ValidationUtils.getValue("server", "url", "") + path;
	}
}
