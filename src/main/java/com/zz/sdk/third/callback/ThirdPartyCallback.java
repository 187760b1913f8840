/*
 * Receives the outcome of ThirdPartyManager.authorize, which calls exactly one of these methods
 * for each authorization.
 */
package com.zz.sdk.third.callback;

import com.zz.sdk.third.ThirdPartyType;
import com.zz.sdk.third.model.ThirdPartyResult;

public interface ThirdPartyCallback {

	void onAuthSuccess(ThirdPartyType type, ThirdPartyResult result);

	void onAuthCancelled(ThirdPartyType type);

	void onAuthFailed(ThirdPartyType type, String message);
}
