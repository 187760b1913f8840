/*
 * Writes the SDK's debug messages to the Android log under the zz_sdk tag.
 */
package com.zz.sdk.util;

import android.util.Log;

public class LogUtils {

	public static void log(String message) {
		Log.d("zz_sdk", message);
	}
}
