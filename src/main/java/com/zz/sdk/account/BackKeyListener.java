/*
 * Handles key events for a dialog that is tied to an AsyncTask. It counts back-key ACTION_DOWN
 * events so that repeated presses step from a hint toast to cancelling the task and leaving
 * through Navigator.exit.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.zz.sdk.R;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final PageActivity owner;
	final AsyncTask task;
	private int backPressCount;

	BackKeyListener(PageActivity owner, AsyncTask task) {
		this.owner = owner;
		this.task = task;
		this.backPressCount = 0;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((event.getAction() != KeyEvent.ACTION_DOWN)
				|| (keyCode != KeyEvent.KEYCODE_BACK)) {
			return false;
		}
		// first back press shows a hint, the second cancels the task and exits
		backPressCount++;
		if (backPressCount == 1) {
			owner.showToast(R.string.zz_exit_hint);
		} else if (backPressCount == 2) {
			task.cancel(true);
			Navigator.exit(owner.activity);
		}
		// Every branch returns false, so the event is never consumed and the dialog keeps its own
		// back handling; a third or later press matches neither branch and does nothing here.
		return false;
	}
}
