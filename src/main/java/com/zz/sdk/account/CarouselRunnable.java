/*
 * Runs one rotation step of CarouselDialog: it advances currentIndex, wraps it to 0 when it passes
 * the last child (with 3 children the sequence is 0, 1, 2, 0), checks that button and re-posts
 * itself after 500 ms.
 */
package com.zz.sdk.account;

import android.widget.RadioButton;

class CarouselRunnable implements Runnable {

	final CarouselDialog dialog;

	CarouselRunnable(CarouselDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.currentIndex++;
		if (dialog.currentIndex >= dialog.childCount
				|| dialog.currentIndex < 0) {
			dialog.currentIndex = 0;
		}
		((RadioButton) dialog.radioGroup.getChildAt(dialog.currentIndex))
				.setChecked(true);
		dialog.handler.removeCallbacks(dialog.rotateTask);
		dialog.handler.postDelayed(dialog.rotateTask, 500L);
	}
}
