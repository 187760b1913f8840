/*
 * A one-method listener that receives one untyped result.
 */
package com.zz.sdk.callback;

public interface Callback {

	void onCallback(Object result);
}
