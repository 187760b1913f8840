/*
 * One timer tick for RegisterPage: it decrements secondsLeft, then posts RetryCountdownUpdater to
 * the page's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class RetryCountdownTask extends TimerTask {

    final RegisterPage page;

    RetryCountdownTask(RegisterPage page) {
        this.page= page;
    }

    @Override
    public void run() {
        page.secondsLeft--;
        page.handler.post(new RetryCountdownUpdater(this));
    }
}
