package com.zz.sdk.account;

import com.zz.sdk.R;
import com.zz.sdk.util.ResourceUtils;

class CountdownUpdater implements Runnable {
    final PhoneCountdownTask task;

    CountdownUpdater(PhoneCountdownTask task) {
        this.task=task;
    }

    @Override
    public void run() {

        // Shows the remaining seconds on the send button each tick.
        task.page.sendButton.setText(
                task.page.activity.getString(ResourceUtils.resolveId(task.page.activity, R.string.zz_request_code_btn_text), task.page.secondsLeft + ""));
        // At zero or below, stops the timer, relabels the button as get or resend according to codeSent,
        // enables it again and resets the counter to 90.
        if (task.page.secondsLeft <= 0) {
            task.page.stopCountdown();
            if (task.page.codeSent == false)
                task.page.sendButton.setText(task.page.getResString(R.string.zz_get_code));
            else 
                task.page.sendButton.setText(task.page.getResString(R.string.zz_resend_code));
            
            task.page.sendButton.setEnabled(true);
            task.page.secondsLeft = PhoneVerifyPage.COUNTDOWN_SECONDS;
        }
    }
}
