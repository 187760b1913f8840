package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.sdk.util.ResourceUtils;

class RetryCountdownUpdater implements Runnable {

    final RetryCountdownTask task;

    RetryCountdownUpdater(RetryCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The label shows the seconds left each tick.
        task.page.codeButton.setText(task.page.activity.getString(ResourceUtils.resolveId(task.page.activity, R.string.zz_request_code_btn_text), task.page.secondsLeft + ""));
        // At zero or below, stops the timer, resets to 90, relabels the button as get or resend by
        // codeSent, then enables it.
        if (task.page.secondsLeft <= 0) {
            task.page.stopCountdown();
            task.page.secondsLeft = RegisterPage.COUNTDOWN_SECONDS;
            if (task.page.codeSent == false)
                task.page.codeButton.setText(task.page.getResString(R.string.zz_get_code));
            else 
                task.page.codeButton.setText(task.page.getResString(R.string.zz_resend_code));
            task.page.codeButton.setEnabled(true);
        }
    }
}
