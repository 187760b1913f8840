/*
 * Reports from the settings file whether the SDK runs in the public environment.
 */
package com.zz.sdk.util;

/**
 * Which environment the SDK runs in, from the settings file.
 */
public class EnvUtils {

	public static boolean isPublic() {
		// An app section without a public value counts as public; only a value other than 1 turns
		// it off.
		return "1".equals(ValidationUtils.getValue("app", "public", "1"));
	}
}
