/*
 * Holds the SDK's settings, read from assets/zz_config.json into one JSON object of sections, and
 * checks for blank input fields. Until load runs, the object is empty, so every getValue returns
 * its default and hasSection answers false. The other utilities read the server url, the app key
 * and the platforms' sections through getValue and hasSection.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Input checks and the SDK's settings file (assets/zz_config.json: sections of string values).
 */
public class ValidationUtils {

	private static JSONObject config = new JSONObject();

	/**
	 * Reads the settings file; PageActivity does this before any page asks for a value.
	 */
	public static void load(Context context) {
		try (InputStream in = context.getAssets().open("zz_config.json");
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			config = new JSONObject(scanner.next());
		} catch (IOException | JSONException e) {
			// A missing or malformed file stops the SDK with IllegalStateException.
			throw new IllegalStateException("Cannot read zz_config.json", e);
		}
	}

	public static boolean hasSection(String section) {
		return config.has(section);
	}

	public static String getValue(String section, String key, String defaultValue) {
		JSONObject values = config.optJSONObject(section);
		// A missing section or key gives the default; a non-string value, such as the number 1,
		// comes back as its text, 1.
		return values == null ? defaultValue : values.optString(key, defaultValue);
	}

	public static String getAppKey() {
		return getValue("app", "key", "");
	}

	/**
	 * True, with the message shown, when the field holds only blanks.
	 */
	public static boolean checkEmpty(TextView field, String message) {
		// Example: a field holding only spaces is empty after trim, so the message is shown and
		// the method answers true.
		if (TextUtils.isEmpty(field.getText().toString().trim())) {
			Toast.makeText(field.getContext(), message, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
