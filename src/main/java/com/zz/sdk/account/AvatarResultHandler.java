package com.zz.sdk.account;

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

		case 0:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(0x7f06005b), Toast.LENGTH_SHORT).show();
			LogUtils.log((new StringBuilder()).append("CachedLoginName:").append(owner.accountInfo.getLoginName()).toString());
			PreferenceUtils.putString(owner.activity, owner.accountInfo.getLoginName(), "saved");
			owner.finishAndGoBack(owner.activity);
			break;

		case 1:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(0x7f06005c), Toast.LENGTH_SHORT).show();
			owner.finishAndGoBack(owner.activity);
			break;

		case 2:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner.getResString(0x7f06005d), Toast.LENGTH_LONG).show();
			owner.finishAndGoBack(owner.activity);
			break;
		}
	}
}
