/*
 * Lists the sign-in platforms, each with a config name and a display-name string. The config name
 * is both the platform's section in the settings file and its key for the stored open id.
 */
package com.zz.sdk.third;

import com.zz.sdk.R;
import com.zz.sdk.util.ValidationUtils;

/**
 * The sign-in platforms; each has a section of its own in the settings file.
 */
public enum ThirdPartyType {
	QQ("qq", R.string.zz_qq),
	WE_CHAT("wechat", R.string.zz_wechat),
	SINA("sina", R.string.zz_sina);

	private final String config;
	/**
	 * Read by ThirdPartyManager for the dialog's title and message.
	 */
	final int nameId;

	ThirdPartyType(String config, int nameId) {
		this.config = config;
		this.nameId = nameId;
	}

	public String getConfig() {
		return config;
	}

	/**
	 * A platform is offered only when the settings file has a section for it.
	 */
	public boolean isEnabled() {
		// Answers false until ValidationUtils.load has read the settings file.
		return ValidationUtils.hasSection(config);
	}
}
