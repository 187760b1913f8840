/*
 * Holds a platform sign-in, built when the user allows it and read by UiUtils.handleThirdParty to
 * log in on the account server. It never changes after construction.
 */
package com.zz.sdk.third.model;

import com.zz.sdk.third.ThirdPartyType;

/**
 * A platform's sign-in: who the user is there (open id) and its token.
 */
public class ThirdPartyResult {

	private final ThirdPartyType platform;
	private final String openId;
	private final String token;

	public ThirdPartyResult(ThirdPartyType platform, String openId, String token) {
		this.platform = platform;
		this.openId = openId;
		this.token = token;
	}

	public ThirdPartyType getPlatform() {
		return platform;
	}

	public String getOpenId() {
		return openId;
	}

	public String getToken() {
		return token;
	}
}
