/*
 * Runs on the page's looper and turns the worker's result codes into UI. Each known code hides the
 * loading dialog, shows a toast and then calls finishAndGoBack, so every outcome leaves the page
 * the same way. Unknown codes are ignored.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zz.sdk.util.LogUtils;
import com.zz.sdk.util.PreferenceUtils;

class AvatarResultHandler extends Handler
{

	final AvatarActivity owner;

	AvatarResultHandler(AvatarActivity avatarActivity)
	{
		owner = avatarActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case AvatarActivity.MSG_SUCCESS:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(R.string.zz_avatar_saved), Toast.LENGTH_SHORT).show();
			LogUtils.log("CachedLoginName:" + owner.accountInfo.getLoginName());
			// The preference key is the login name itself, so each account gets its own saved
			// marker.
			PreferenceUtils.putString(owner.activity, owner.accountInfo.getLoginName(), "saved");
			owner.finishAndGoBack(owner.activity);
			break;

		case AvatarActivity.MSG_FAILURE:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(R.string.zz_avatar_failed), Toast.LENGTH_SHORT).show();
			owner.finishAndGoBack(owner.activity);
			break;

		case AvatarActivity.MSG_NO_NETWORK:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(R.string.zz_no_network), Toast.LENGTH_LONG).show();
			owner.finishAndGoBack(owner.activity);
			break;
		}
	}
}
