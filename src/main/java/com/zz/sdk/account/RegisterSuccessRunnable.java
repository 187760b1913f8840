package com.zz.sdk.account;

class RegisterSuccessRunnable implements Runnable
{

	final RegisterRunnable owner;

	RegisterSuccessRunnable(RegisterRunnable runnable)
	{
		owner = runnable;
	}

	@Override
	public void run()
	{
		owner.owner.hideProgress();
		owner.owner.showToast(owner.owner.getResString(0x7f060059));
		Navigator.goBack(owner.owner.activity);
	}
}
