/*
 * A one-method listener for a result; VerifyDialog passes it a Boolean.
 */
package com.zz.sdk.callback;

public interface ResultCallback {

	void onResult(Object result);
}
