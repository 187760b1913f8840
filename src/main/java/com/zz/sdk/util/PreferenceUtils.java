/*
 * Writes a string to the SDK's own zz_sdk preferences file, which AvatarActivityTest reads back
 * under the login name.
 */
package com.zz.sdk.util;

import android.content.Context;

public class PreferenceUtils {

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences("zz_sdk", Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}
}
