/*
 * A delayed action posted by ThirdPartyLoginPage.onResume that hides the page's progress
 * indicator.
 */
package com.zz.sdk.account;

class RefreshRunnable implements Runnable {

	final ThirdPartyLoginPage page;

	RefreshRunnable(ThirdPartyLoginPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.hideProgress();
	}
}
