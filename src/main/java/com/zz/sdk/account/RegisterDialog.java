/*
 * Page for binding a login name and password to the current account; a phone number and SMS code
 * are required only when no phone is bound yet. Before a code is sent, the send-code button runs
 * submitBind and GetCodeTask. Afterwards it opens CodeConfirmDialog with this page as its
 * Callback, and a true result requests a resend through SendCodeTask. Either task starts the
 * countdown, where CountdownTask and CountdownUpdateRunnable share countdownSeconds, codeSent,
 * handler and sendCodeButton with this class. Submitting validates input, fills loginName,
 * password, phone and code, and runs RegisterRunnable on a worker thread that posts its outcome
 * back through handler.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ta.utdid2.android.utils.StringUtils;
import com.zz.sdk.R;
import com.zz.sdk.callback.Callback;
import com.zz.sdk.lib.widget.CommonDialog;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.UiUtils;

import java.util.Map;
import java.util.Timer;

public class RegisterDialog extends BasePage implements View.OnClickListener, Callback {

    private EditTextWithDel accountInput,passwordInput,phoneInput,codeInput;
    FancyButton sendCodeButton;
    /**
     * Set only by stopCountdown. It decides whether the send-code button requests a code or opens
     * the confirm dialog, and which label the countdown restores.
     */
    boolean codeSent = false;
    private Timer countdownTimer = null;
    /**
     * Seconds left on the send-code countdown. It is decremented on the timer thread, and read and
     * reset to 90 on the handler thread.
     */
    int countdownSeconds = 90;
    /**
     * Created with the dialog, so posts run on the constructing thread's looper; the worker and
     * the timer use it to reach the UI.
     */
    Handler handler = new Handler();
    private FancyButton submitButton;
    private FrameLayout contentLayout;
    ApiClient apiClient;
    /**
     * These four values are filled by submitRegistration and read by RegisterRunnable on its
     * worker thread.
     */
    String loginName;
    String password;
    String phone;
    String code;
    private boolean specialUser;

    /**
     * Validates in order: login name, password, then phone and code only when no phone is bound.
     * The first failure shows its message and stops. With a bound phone, the phone and code fields
     * keep whatever they last held.
     */
    private void submitRegistration() {
        loginName = accountInput.getText().toString().trim();
        Pair<Boolean, CharSequence> pair = AccountManager.checkLoginName(loginName);
        if (!pair.first)
        {
            showToast(pair.second);
            return;
        }
        password = passwordInput.getText().toString().trim();
        Pair<Boolean, CharSequence> passwordPair = AccountManager.checkPassword(password);
        if (!passwordPair.first)
        {
            showToast(passwordPair.second);
            return;
        }
        if (AccountManager.getInstance(activity).getBoundPhone() == null || AccountManager.getInstance(activity).getBoundPhone().length() == 0)
        {
            phone = phoneInput.getText().toString().trim();
            Pair<Boolean, CharSequence> phonePair = AccountManager.checkPhone(phone);
            if (!phonePair.first)
            {
                showToast(phonePair.second);
                return;
            }
            code = codeInput.getText().toString().trim();
            if (code == null || code.length() == 0)
            {
                showToast(getResString(R.string.zz_register_tips_code_alert));
                return;
            }
        }
        showProgress(getResString(R.string.zz_register_progress));
        (new Thread(new RegisterRunnable(this))).start();
    }

    /**
     * Any running timer is stopped first, so repeated sends never leave two timers ticking. With
     * delay 0 the first tick runs at once, so the button shows 89 first and then counts down every
     * 1000 ms.
     */
    final void startCountdown()
    {
        stopCountdown();
        CountdownTask countdowntask = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdowntask, 0L, 1000L);
    }

    /**
     * Does nothing when no timer is running. Otherwise it cancels the timer, drops it and marks
     * codeSent.
     */
    final void stopCountdown()
    {
        if (countdownTimer != null)
        {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
            codeSent = true;
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 106 dp at density 2.0 gives 212
     * px.
     */
    public static int dipToPx(Context context,int dip)
    {
        return scaleToPx(dip, context.getResources().getDisplayMetrics().density);
    }

    public static int scaleToPx(float value, float density)
    {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 16 × 1.5 =
        // 24.0 gives 24, and 16 × 1.33 + 0.5 = 21.78 gives 21.
        return (int)(value * density + 0.5F);
    }

    /**
     * mode is passed on as SendCodeTask's type; the only caller here passes 4.
     */
    private void requestSmsCode(String phone,int mode,String accessToken) {
        showProgress();
        (new SendCodeTask(this, phone, mode, accessToken)).execute();
    }

    /**
     * Checks the login name and then the phone, showing the first error. The code request goes out
     * only when both pass.
     */
    private void submitBind(String phone,String loginName,String accessToken) {
        Pair<Boolean, CharSequence> pair = AccountManager.checkLoginName(loginName);
        if (!pair.first)
        {
            showToast(pair.second);
            return;
        }
        Pair<Boolean, CharSequence> phonePair = AccountManager.checkPhone(phone);
        if (!phonePair.first)
        {
            showToast(phonePair.second);
            return;
        }
        showProgress();
        (new GetCodeTask(this, phone, loginName, accessToken)).execute();
    }

    /**
     * The single OK button only dismisses the prompt.
     */
    private void showExitDialog()
    {
        (new CommonDialog(activity)).withTitle(getResString(R.string.zz_exit_title)).withMessage(getResString(R.string.zz_exit_message)).withPositiveButton(getResString(R.string.zz_ok), new DismissClickListener(this)).show();
    }

    public RegisterDialog(Activity activity) {
      super(activity);
    }

    public RegisterDialog(Activity activity, int theme) {
      super(activity, theme);
    }
    /**
     * 初始化
     */
    @Override
    void initViews() {
      setTitle(R.string.zz_register_dialog_title);
      AccountManager accountManager = AccountManager.getInstance(activity);
      // userType read here drives onBack, and onDataLoaded refreshes it.
      userType = accountManager.getUserType();
      apiClient = ApiClient.getInstance(activity);
      accountInput = (EditTextWithDel) findViewById(R.id.zz_register_phone_name);
      passwordInput = (EditTextWithDel)findViewById(R.id.zz_register_phone_password);
      phoneInput = (EditTextWithDel)findViewById(R.id.zz_register_phone_code_num);
      codeInput = (EditTextWithDel)findViewById(R.id.zz_register_phone_confirm_num);
      submitButton =(FancyButton) findViewById(R.id.ok_layout);
      submitButton.setOnClickListener(this);
        sendCodeButton = (FancyButton) findViewById(R.id.button_remarks);
        sendCodeButton.setOnClickListener(this);
        contentLayout = (FrameLayout) findViewById(R.id.register_content);
        // With a phone already bound, the phone and code rows are hidden and the password field
        // becomes the last input, so it gets the Done IME action.
        if (StringUtils.isEmpty(accountManager.getBoundPhone()))
        {
          findViewById(R.id.confirm_hint).setVisibility(View.VISIBLE);
          findViewById(R.id.account_register_code_layout).setVisibility(View.VISIBLE);
        } else
        {
          findViewById(R.id.confirm_hint).setVisibility(View.GONE);
          findViewById(R.id.account_register_code_layout).setVisibility(View.GONE);
          passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        findViewById(R.id.account_register_backic).setOnClickListener(this);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        // Orientation is judged from the current display size: wider than tall means landscape.
        // Landscape hides the content frame and gives the submit button 106 dp side margins
        // instead of 16 dp. onConfigurationChanged applies the same two layouts later.
        int width = display.getWidth();
        int height = display.getHeight();


        if (width > height)
       {
          setLandscape(true);
          contentLayout.setVisibility(View.GONE);
          LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
          btnParams.leftMargin = dipToPx(activity, 106);
          btnParams.rightMargin = dipToPx(activity, 106);
          btnParams.topMargin = dipToPx(activity, 30);
          submitButton.setLayoutParams(btnParams);
        }else
       {
          setLandscape(false);
          contentLayout.setVisibility(View.VISIBLE);
          LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
          btnParams.leftMargin = dipToPx(activity, 16);
          btnParams.rightMargin = dipToPx(activity, 16);
          btnParams.topMargin = dipToPx(activity, 30);
          submitButton.setLayoutParams(btnParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Orientation values other than portrait and landscape leave the layout unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setLandscape(false);
            contentLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            btnParams.leftMargin = dipToPx(activity, 16);
            btnParams.rightMargin = dipToPx(activity, 16);
            btnParams.topMargin = dipToPx(activity, 30);
            submitButton.setLayoutParams(btnParams);

        }else if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape(true);
            contentLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            btnParams.leftMargin = dipToPx(activity, 106);
            btnParams.rightMargin = dipToPx(activity, 106);
            btnParams.topMargin = dipToPx(activity, 30);
            submitButton.setLayoutParams(btnParams);

        }
    }

    /**
     * Only a true result triggers a resend, with type 4 and the current access token; false does
     * nothing.
     */
    public void onPhoneSubmit(Boolean confirmed)
    {
        if (confirmed)
            requestSmsCode(phoneInput.getText().toString().trim(), 4, AccountManager.getInstance(activity).getAccessToken());
    }

    private int userType;

    /**
     * 回调方法
     */
    @Override
    public void onCallback(Object result)
    {
      // The cast expects the callback result to be a Boolean.
      onPhoneSubmit((Boolean) result);
    }

    @Override
    public void onDataLoaded(Map dataMap) {
        super.onDataLoaded(dataMap);
        // userType is refreshed here, and types 1 and 2 mark the page as specialUser.
        userType = AccountManager.getInstance(activity).getUserType();

        if (userType == 1 || userType == 2) {
            specialUser = true;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.register_phone_layout;
    }

    @Override
    protected void onBack() {
        // User type 2 gets the exit prompt instead of navigating back.
        if(userType==2){
            showExitDialog();
        }else{

            Navigator.goBack(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the back icon both go through onBack, so both follow the same user-type
        // rule.
        onBack();
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch(getViewId(v)){
            case R.id.ok_layout:
              submitRegistration();
              break;
            case R.id.account_register_backic:
              onBack();
              break;
            case R.id.button_remarks:
              // Nothing happens when UiUtils.getPhoneNumber returns null. Before any code has been
              // sent the tap requests one through submitBind, and after that it opens the confirm
              // dialog.
              if (UiUtils.getPhoneNumber(phoneInput) == null) {
              } else if (!codeSent) {
                  submitBind(phoneInput.getText().toString().trim(), accountInput.getText().toString().trim(),
                          AccountManager.getInstance(activity).getAccessToken());
              }else{
                  CodeConfirmDialog dialog=new CodeConfirmDialog(activity, ResourceUtils.resolveId(activity, R.style.ZzConfirmDialog), this);
                  dialog.show();
              }
              break;
        }
    }

    @Override
    public void setContentView(View view) {
        // The content view and the window are both forced to fill the screen, with the window
        // centred.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // The window layout is set again after show, so the window is full-screen as displayed.
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

}
