/*
 * Each tick lowers the page's secondsLeft and posts a CountdownUpdater to the page's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

/**
 * One tick of the phone page countdown, run on the Timer thread.
 */
class PhoneCountdownTask extends TimerTask {
    final PhoneVerifyPage page;
    PhoneCountdownTask(PhoneVerifyPage page) {
        this.page= page;
    }

    @Override
    public void run() {
        page.secondsLeft--;
        // Views are touched only from the posted runnable on the page's handler, not from this
        // timer thread.
        page.handler.post(new CountdownUpdater(this));
    }
}
