/*
 * Registration form with phone, SMS code and password fields, plus clear icons for the phone and
 * password fields. Code requests drive codeButton through a countdown: RetryCountdownTask ticks on
 * a java.util.Timer thread, and RetryCountdownUpdater redraws through page.handler. secondsLeft
 * and codeSent are shared by the page, the timer and the updater. Submit checks the phone, then a
 * non-empty code, then AccountManager.checkPassword, before it runs PhoneRegisterTask. The
 * show-login link copies the typed fields into UserSession and opens LoginPage.
 */
package com.zz.sdk.account;

import com.zz.sdk.R;
import android.app.Activity;
import android.database.ContentObserver;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.UiUtils;
import com.zz.sdk.util.ValidationUtils;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Timer;

/**
 * Registration by phone, SMS code and password. First code taps request through
 * RequestRegisterCodeTask. Once a countdown has ended, a VerifyDialog gates resends through
 * SendCodeButtonTask.
 */
public class RegisterPage extends BasePage implements View.OnClickListener, ResultCallback {
    
    /**
     * RetryCountdownUpdater resets secondsLeft to this value when a countdown ends.
     */
    static final int COUNTDOWN_SECONDS = 90;// 单位 秒

    EditText phoneInput;
    private EditText codeInput;
    EditText passwordInput;

    ImageView clearPasswordButton;
    
    /**
     * The get_code button. It shows the countdown text and is re-enabled by RetryCountdownUpdater
     * at zero.
     */
    FancyButton codeButton;
    
    protected ImageView clearPhoneButton;
    
    /**
     * Bound to the bind_create view, which onClick treats as the register submit.
     */
    protected FancyButton sendButton;

    private ContentObserver inputObserver;


    /**
     * Turns true only when stopCountdown cancels a live timer. From then on, get-code taps open
     * VerifyDialog.
     */
    boolean codeSent = false;

    private Timer countdownTimer = null;

    /**
     * RetryCountdownTask decrements this on the timer thread before posting the redraw. For
     * example, the immediate first tick turns 90 into 89, and the 90th tick reaches 0.
     */
    int secondsLeft = COUNTDOWN_SECONDS;

    public RegisterPage(Activity context) {
        super(context);
    }

    public RegisterPage(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Does nothing without a live timer. Nulling the field matters because a cancelled Timer
     * cannot be reused.
     */
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
            codeSent = true;
        }
    }

    
    /**
     * This is the resend path after a true verify result. It passes mode 0 and the access token to
     * SendCodeButtonTask.
     */
    private void requestCode(String phone, int mode, String token) {
        showProgress();
        new SendCodeButtonTask(this, phone, mode, token).execute();
    }

    private void register(String phone, String code, String password) {
        showProgress();
        new PhoneRegisterTask(this, phone, code, password).execute();
    }

    
    private void sendCode(String phone) {
        showProgress();
        new RequestRegisterCodeTask(this, phone).execute();
    }

    /**
     * A fresh Timer and RetryCountdownTask are needed each time, because neither can be scheduled
     * again once used. The first tick runs at once, then one runs every 1000 ms.
     */
    final void startCountdown() {
        stopCountdown();
        RetryCountdownTask task = new RetryCountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 0, 1000);
    }

    @Override
    void initViews() {
        setTitle(R.string.zz_verity_Phone);
        clearPhoneButton = (ImageView) findViewById(R.id.clearphone);
        
        clearPhoneButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone);
        
        phoneInput.addTextChangedListener(new ClearButtonWatcher(this, clearPhoneButton));
        
        phoneInput.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        
        codeInput = (EditText) findViewById(R.id.code);

        codeButton = (FancyButton) findViewById(R.id.get_code);
        codeButton.setOnClickListener(this);

        sendButton = (FancyButton) findViewById(R.id.bind_create);
        sendButton.setOnClickListener(this);

        findViewById(R.id.show_login).setOnClickListener(this);
        
        UiUtils.initInfoText((TextView) findViewById(R.id.phone_info));

        // The phone and password fields both start empty, and setting the text also runs their
        // ClearButtonWatcher.
        phoneInput.setText("");

        clearPasswordButton = (ImageView) findViewById(R.id.clearpass);
        clearPasswordButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(new ClearButtonWatcher(this, clearPasswordButton));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));

        passwordInput.setText("");

        // Watches the phone and code fields; onDestroy unregisters it.
        inputObserver = UiUtils.registerCodeObserver(activity, phoneInput, codeInput);
    }


    /**
     * Only a true result from VerifyDialog triggers a resend.
     */
    public void onPhoneSubmit(Boolean valid) {
        if (valid) {
            requestCode(phoneInput.getText().toString(), 0, AccountManager.getInstance(activity).getAccessToken());
        }
    }


    @Override
    public void onResult(Object result) {
        onPhoneSubmit((Boolean) result);
    }
    

    @Override
    int getLayoutId() {
        return R.layout.sdk_styled_phonelogin;
    }

    @Override
    public void onClick(View v) {

        int vId = getViewId(v);
        
        if (vId == R.id.get_code) {
            String phone = UiUtils.getPhoneNumber(phoneInput);
            // Both branches need a valid phone. codeSent chooses between the first request and the
            // resend gated by the verify dialog.
            if (phone != null && (codeSent == false)) {
                this.sendCode(phone);
            }else if (phone != null && codeSent) {
                new VerifyDialog(activity,ResourceUtils.resolveId(activity,R.string.zz_verify_num),this).show();
            }
        }else if (vId == R.id.bind_create) {
            String phone = UiUtils.getPhoneNumber(phoneInput);
            if (phone != null) {
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code) == false) {
                    String password=passwordInput.getText().toString();
                    // If the first value is false, the second value becomes the toast text and
                    // registration is blocked.
                    Pair<Boolean, CharSequence> passwordCheck=AccountManager.checkPassword(password);
                    if(!passwordCheck.first){
                        showToast(passwordCheck.second);
                    }else{
                        register(phone, code, password);
                    }
                } else {
                    showToast(R.string.zz_register_tips_code_alert);
                }
            }
        }else if (vId == R.id.clearphone) {
            phoneInput.setText("");
        }else if (vId == R.id.clearpass) {
            passwordInput.setText("");
        }else if (vId == R.id.show_login) {
            // Hands the typed phone, trimmed code and trimmed password to UserSession before
            // opening LoginPage. This happens only when the phone field passes the
            // ValidationUtils.checkEmpty check.
            if(!ValidationUtils.checkEmpty(phoneInput, getResString(R.string.zz_phone_alert))){
                UserSession.getInstance(activity).phone=phoneInput.getText().toString();
                UserSession.getInstance(activity).verifyCode=codeInput.getText().toString().trim();
                UserSession.getInstance(activity).password=passwordInput.getText().toString().trim();
                Navigator.open(activity, LoginPage.class, buildArgs());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while unregistering is printed instead of being thrown out of onDestroy.
        try {
            if (inputObserver != null) {
                activity.getContentResolver().unregisterContentObserver(inputObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
