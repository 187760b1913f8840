/*
 * Phone-number and SMS-code login screen. A first tap on the get-code button runs RequestCodeTask;
 * on success that task calls startCountdown, which schedules a PhoneCountdownTask on a
 * java.util.Timer. Once a running countdown is stopped, codeSent turns true. After that, get-code
 * taps open a VerifyDialog with this page as its ResultCallback, and a true result sends
 * SendCodeRetryTask. The submit button runs PhoneLoginTask only when both the phone and the code
 * checks pass.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import android.app.Activity;
import android.database.ContentObserver;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.UiUtils;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Timer;

public class PhoneVerifyPage extends BasePage implements View.OnClickListener, ResultCallback {

    /**
     * Length of one countdown. CountdownUpdater also puts secondsLeft back to this value once the
     * count reaches zero.
     */
    static final int COUNTDOWN_SECONDS = 90;// 单位 秒

    protected ImageView clearButton;
    
    protected EditText phoneInput;
    
    protected EditText codeInput;
    
    protected FancyButton sendButton;
    
    protected FancyButton submitButton;
    
    protected TextView infoText;

    private ContentObserver inputObserver;

    /**
     * Stays false until stopCountdown cancels a live timer. When true, get-code taps go to
     * VerifyDialog instead of RequestCodeTask.
     */
    boolean codeSent = false;

    /**
     * Non-null only while a countdown is scheduled. stopCountdown relies on this to decide whether
     * to set codeSent.
     */
    private Timer countdownTimer = null;

    /**
     * CountdownUpdater shows this value on the send button and resets it when the value is zero or
     * below.
     */
    int secondsLeft = COUNTDOWN_SECONDS;

    public PhoneVerifyPage(Activity context) {
        super(context);
    }

    public PhoneVerifyPage(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Does nothing when no timer exists, so codeSent only turns true after a countdown was really
     * started. The field is nulled because a cancelled Timer can never schedule again.
     */
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
            codeSent = true;
        }
    }


    private void requestCode(String phone,int mode,String token) {
        showProgress();
        new SendCodeRetryTask(this, phone,mode,token).execute();
    }

    private void loginWithCode(String phone, String code) {
        showProgress(R.string.zz_progress_msg_login);
        new PhoneLoginTask(this, phone, code).execute();
    }
    private void sendCode(String phone) {
        showProgress();
        new RequestCodeTask(this, phone).execute();
    }

    /**
     * Stopping first keeps two timers from driving the same secondsLeft. A new Timer and a new
     * task are built on every call, since a cancelled Timer and an already scheduled TimerTask
     * cannot be scheduled again. The first tick runs at once, then one runs every 1000 ms.
     */
    final void startCountdown() {
        stopCountdown();
        PhoneCountdownTask task = new PhoneCountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 0, 1000);
    }

    @Override
    void initViews() {
        setTitle(R.string.zz_phone_title);

        clearButton = (ImageView) findViewById(R.id.clearphone);
        clearButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        // Prefills the phone field from the phone page parameter, or with an empty string when
        // that parameter is absent.
        phoneInput.setText((CharSequence)getParam("phone",""));

        codeInput = (EditText) findViewById(R.id.code);

        sendButton = (FancyButton) findViewById(R.id.get_code);
        sendButton.setOnClickListener(this);

        submitButton = (FancyButton) findViewById(R.id.bind_create);
        submitButton.setOnClickListener(this);

        infoText = (TextView) findViewById(R.id.phone_info);
        UiUtils.initInfoText(infoText);

        // The observer is kept so that onDestroy can unregister it.
        inputObserver = UiUtils.registerCodeObserver(activity, phoneInput, codeInput);
    }

    /**
     * Reached through onResult. Only a true value sends a code, with mode 3 and the stored access
     * token, through SendCodeRetryTask.
     */
    public void onPhoneSubmit(Boolean valid) {
        if (valid) {
            requestCode(phoneInput.getText().toString(),3,AccountManager.getInstance(activity).getAccessToken());
        }
    }

    @Override
    public void onResult(Object result) {
        onPhoneSubmit((Boolean) result);
    }

    @Override
    int getLayoutId() {
        return R.layout.sdk_styled_bind;
    }

    @Override
    public void onClick(View v) {
        int vId = getViewId(v);
        if (vId == R.id.get_code) {
            // When getPhoneNumber returns null, the tap ends with no request.
            String phone = UiUtils.getPhoneNumber(phoneInput);
            if (phone != null) {
                if (codeSent == false) {
                    this.sendCode(phone);
                }else{
                    new VerifyDialog(activity,ResourceUtils.resolveId(activity,R.string.zz_verify_num),this).show();
                }
            }
        }else if (vId == R.id.bind_create) {
            String phone = UiUtils.getPhoneNumber(phoneInput);
            if (phone != null) {
                String code = codeInput.getText().toString();
                // An empty code only shows a toast, so the login request never goes out without a
                // code.
                if (TextUtils.isEmpty(code) == false) {
                    loginWithCode(phone, code);
                } else {
                    showToast(R.string.zz_register_tips_code_alert);
                }
            }
        }else if (vId == R.id.clearphone) {
            phoneInput.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while unregistering is printed rather than thrown out of onDestroy.
        try {
            if (inputObserver != null) {
                activity.getContentResolver().unregisterContentObserver(inputObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
