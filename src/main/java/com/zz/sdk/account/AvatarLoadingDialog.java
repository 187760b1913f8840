/*
 * A CarouselDialog built with the zz_avatar_saving string, which it reads through the page's
 * getResString.
 */
package com.zz.sdk.account;

import android.app.Activity;

import com.zz.sdk.R;

/**
 * Progress shown while the account image is saved.
 */
class AvatarLoadingDialog extends CarouselDialog {

	AvatarLoadingDialog(AvatarActivity page, Activity activity) {
		super(activity, page.getResString(R.string.zz_avatar_saving));
	}
}
