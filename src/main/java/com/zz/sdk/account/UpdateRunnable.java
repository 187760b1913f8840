/*
 * A Runnable that hides the owning PageActivity's progress indicator when run.
 */
package com.zz.sdk.account;

class UpdateRunnable implements Runnable {

	final PageActivity owner;

	UpdateRunnable(PageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideProgress();
	}
}
