/*
 * When the dialog is cancelled, it cancels the tied AsyncTask with interruption and resets the
 * owner's progress; if the task has already finished, nothing happens.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {

	final PageActivity owner;
	final AsyncTask task;

	TaskCancelListener(PageActivity owner, AsyncTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			owner.resetProgress();
		}
	}
}
