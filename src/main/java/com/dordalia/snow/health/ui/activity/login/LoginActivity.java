/*
 * Runs a login screen with two modes, password and SMS code, that share one go button. The go
 * button stays disabled until the user ticks the agreement. All taps go through onClick. The
 * toggle label tvLoginMsg decides the mode switch, and isPwdMode then decides whether go calls
 * pwdLogin or msgLogin on the presenter. The presenter answers through the LoginView callbacks
 * ToastMessage, tip, sendMsg and loginSuccess. loginSuccess sets the push alias, and the receiver
 * registered in initData watches the alias result: error 6002 posts message 100 to mHandler, which
 * retries a minute later with the stored uuid. onDestroy removes the receiver and any pending
 * retry.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.app.MyApplication;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.draw.ClearEditText;
import com.dordalia.snow.health.presenter.activity.login.LoginPresenter;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.HookUtils;
import com.dordalia.snow.health.utils.JpushSetting;
import com.dordalia.snow.health.utils.MsgTimer;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.login.LoginView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private TextView tvLoginForget;
    private TextView tvLoginMsg;
    private TextView tvLoginAgreementT;
    private TextView tvLoginAgreementB;
    private ImageButton ibLoginGo;
    private ImageButton ibLoginAgreement;
    private ImageView ivLoginPwd;
    private ClearEditText edLoginPhone;
    private EditText edLoginPwd;
    private LinearLayout llLoginPwd;
    private RelativeLayout rlLoginMsg;
    private Button btnLoginGetMsg;
    private EditText edLoginMsg;
    private View vLoginPwd;
    private TextView tvLoginTip;

    /**
     * True while the agreement is not ticked yet, so the next tap on the box ticks it through
     * setLogin().
     */
    private boolean isAgreementUnticked = true;
    /**
     * Flips on every tap of the eye icon. When true, the tap masks the field; when false, it
     * reveals it. The field starts masked with this flag false, so the first tap reveals it.
     */
    private boolean isPwd = false;
    /**
     * True while the password form is shown. Only the tvLoginMsg toggle changes it, and the go
     * button reads it to choose between pwdLogin and msgLogin.
     */
    private boolean isPwdMode = true;
    /**
     * Stored "first" preference. "2" keeps the plain msg_login label on the mode toggle. Any other
     * value, including null, uses msg_login_first, which onClick treats the same as msg_login.
     */
    private String first;
    private JpushReceiver jpushReceiver;

    /**
     * Written by the ARouter injector from the "oldToken" extra, so it is package-private rather
     * than private.
     */
    int oldToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvLoginForget = findViewById(R.id.tv_login_forget);
        tvLoginMsg = findViewById(R.id.tv_login_msg);
        tvLoginAgreementT = findViewById(R.id.tv_login_agreement_t);
        tvLoginAgreementB = findViewById(R.id.tv_login_agreement_b);
        ibLoginGo = findViewById(R.id.ib_login_go);
        ibLoginAgreement = findViewById(R.id.ib_login_agreement);
        ivLoginPwd = findViewById(R.id.iv_login_pwd);
        edLoginPhone = findViewById(R.id.ed_login_Phone);
        edLoginPwd = findViewById(R.id.ed_login_Pwd);
        llLoginPwd = findViewById(R.id.ll_login_pwd);
        rlLoginMsg = findViewById(R.id.rl_login_msg);
        btnLoginGetMsg = findViewById(R.id.btn_login_get_msg);
        edLoginMsg = findViewById(R.id.ed_login_msg);
        vLoginPwd = findViewById(R.id.v_login_pwd);
        tvLoginTip = findViewById(R.id.tv_login_tip);

        tvLoginForget.setOnClickListener(this);
        tvLoginMsg.setOnClickListener(this);
        ibLoginAgreement.setOnClickListener(this);
        ibLoginGo.setOnClickListener(this);
        btnLoginGetMsg.setOnClickListener(this);
        ivLoginPwd.setOnClickListener(this);
        tvLoginAgreementT.setOnClickListener(this);
        tvLoginAgreementB.setOnClickListener(this);
        // The whole agreement line shares the checkbox's click case, so tapping either one toggles
        // the tick.
        findViewById(R.id.line_login_agreement).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        MyApplication.getInstance().initX5Webview();
        HookUtils.hookMacAddress("LoginActivity", this);
        // Go starts disabled and only setLogin() enables it, so no login request can be sent
        // before the agreement is ticked.
        ibLoginGo.setEnabled(false);
        // Masks the password from the start, matching isPwd being false.
        edLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Receives the result of setting the push alias after login; unregistered in onDestroy.
        jpushReceiver = new JpushReceiver();
        IntentFilter aliasResult = new IntentFilter(JPushMessageReceiver.ACTION_ALIAS_RESULT);
        // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps do not reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(jpushReceiver, aliasResult, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(jpushReceiver, aliasResult);
        }
        // Only the value 1 shows the login_token toast. The default 0, meaning no extra was
        // passed, shows nothing.
        if (1 == oldToken) {
            ToastUtils.showToast(activity, getString(R.string.login_token));
        }

        first = PreferenceUtils.getString("first");
        // For "2" the agreement is forced back to its unticked look and the toggle keeps the text
        // it already has. Otherwise the toggle reads msg_login_first, which switches to SMS mode
        // like msg_login does.
        if ("2".equals(first)) {
            isAgreementUnticked = true;
            ibLoginGo.setEnabled(false);
            ibLoginGo.setBackgroundResource(R.mipmap.record_normal_icon);
            ibLoginAgreement.setBackgroundResource(R.mipmap.record_select_icon_nor);
        } else {
            tvLoginMsg.setText(R.string.msg_login_first);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_agreement_t:
                // Both agreement texts open the same route. The "protocol" value is "0" for the
                // top text and "1" for the bottom one.
                presenter.go("/login/UserAgreementActivity", "protocol", "0");
                break;
            case R.id.tv_login_agreement_b:
                presenter.go("/login/UserAgreementActivity", "protocol", "1");
                break;
            case R.id.ib_login_agreement:
            case R.id.line_login_agreement:
                // Unticking disables go and restores both idle icons, the same state initData sets
                // when first is "2".
                if (isAgreementUnticked) {
                    setLogin();
                } else {
                    isAgreementUnticked = true;
                    ibLoginGo.setEnabled(false);
                    ibLoginGo.setBackgroundResource(R.mipmap.record_normal_icon);
                    ibLoginAgreement.setBackgroundResource(R.mipmap.record_select_icon_nor);
                }
                break;
            case R.id.btn_login_get_msg:
                // The phone text goes to the presenter as typed. sendMsg is the callback that
                // starts the countdown.
                presenter.msg(edLoginPhone.getText().toString());
                break;
            case R.id.iv_login_pwd:
                if (isPwd) {
                    isPwd = false;
                    ivLoginPwd.setImageResource(R.mipmap.record_hide_icon_nor);
                    edLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation method
                    // changes. The length is taken from the trimmed text, so "ab  " (length 4)
                    // puts the cursor at 2, before the trailing spaces.
                    edLoginPwd.setSelection(edLoginPwd.getText().toString().trim().length());
                } else {
                    isPwd = true;
                    ivLoginPwd.setImageResource(R.mipmap.record_hide_icon_hl);
                    edLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edLoginPwd.setSelection(edLoginPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_login_forget:
                presenter.go("/login/ForgetActivity");
                break;
            case R.id.ib_login_go:
                outInput();
                // The phone is always sent. The second value is the password field in password
                // mode or the code field in SMS mode.
                if (isPwdMode) {
                    presenter.pwdLogin(edLoginPhone.getText().toString(), edLoginPwd.getText().toString());
                } else {
                    presenter.msgLogin(edLoginPhone.getText().toString(), edLoginMsg.getText().toString());
                }

                break;
            case R.id.tv_login_msg:
                // Every toggle clears the tip, the code and the password, so a value typed in one
                // mode does not carry over into the other.
                tvLoginTip.setText("");
                edLoginMsg.setText("");
                edLoginPwd.setText("");
                Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_out);
                Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.view_in);
                // The mode is read from the toggle's current label, not from isPwdMode. msg_login
                // and msg_login_first both switch to SMS mode and relabel the toggle pwd_login.
                // pwd_login switches back and restores the label chosen by first. Any other label
                // does nothing.
                if (getString(R.string.msg_login).equals(tvLoginMsg.getText())) {
                    isPwdMode = false;
                    tvLoginMsg.setText(getString(R.string.pwd_login));
                    llLoginPwd.startAnimation(hideAnimation);
                    vLoginPwd.startAnimation(hideAnimation);
                    llLoginPwd.setVisibility(View.GONE);
                    vLoginPwd.setVisibility(View.GONE);
                    rlLoginMsg.setVisibility(View.VISIBLE);
                    rlLoginMsg.startAnimation(showAnimation);
                } else if (getString(R.string.pwd_login).equals(tvLoginMsg.getText())) {
                    isPwdMode = true;
                    // Restores the same label initData chose, so the "first" distinction survives
                    // switching back and forth.
                    if ("2".equals(first)) {
                        tvLoginMsg.setText(getString(R.string.msg_login));
                    } else {
                        tvLoginMsg.setText(getString(R.string.msg_login_first));
                    }
                    rlLoginMsg.startAnimation(hideAnimation);
                    rlLoginMsg.setVisibility(View.GONE);
                    llLoginPwd.setVisibility(View.VISIBLE);
                    vLoginPwd.setVisibility(View.VISIBLE);
                    llLoginPwd.startAnimation(showAnimation);
                    vLoginPwd.startAnimation(showAnimation);
                } else if (getString(R.string.msg_login_first).equals(tvLoginMsg.getText())) {
                    isPwdMode = false;
                    tvLoginMsg.setText(getString(R.string.pwd_login));
                    llLoginPwd.startAnimation(hideAnimation);
                    vLoginPwd.startAnimation(hideAnimation);
                    llLoginPwd.setVisibility(View.GONE);
                    vLoginPwd.setVisibility(View.GONE);
                    rlLoginMsg.setVisibility(View.VISIBLE);
                    rlLoginMsg.startAnimation(showAnimation);
                }
                break;
        }
    }

    /**
     * Ticks the agreement: sets isAgreementUnticked to false, enables go and swaps both icons to
     * their active look.
     */
    private void setLogin() {
        isAgreementUnticked = false;
        ibLoginGo.setEnabled(true);
        ibLoginGo.setBackgroundResource(R.drawable.selector_login);
        ibLoginAgreement.setBackgroundResource(R.mipmap.record_select_icon_hl);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever field has
     * focus. A null manager is skipped.
     */
    private void outInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * setAnimation attaches the shake to the tip so it runs when the view next draws. The setText
     * just before this schedules that draw.
     */
    @Override
    public void tip(String message) {
        tvLoginTip.setText(message);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        tvLoginTip.setAnimation(loadAnimation);
    }

    @Override
    public void sendMsg(boolean isSend) {
        // Only a true result changes the button. It restyles the button and gives MsgTimer a
        // 60,000 ms total (1000 * 60) with a 1,000 ms step. A false result leaves the button as it
        // is.
        if (isSend) {
            btnLoginGetMsg.setBackgroundResource(R.drawable.shape_msg_time);
            btnLoginGetMsg.setTextColor(getResources().getColor(R.color.colorPrimary));

            new MsgTimer(activity, btnLoginGetMsg, 1000 * 60, 1000).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and clearing mHandler stops a queued message 100 from calling
        // setAlias after the screen is gone.
        super.onDestroy();

        if (jpushReceiver != null) {
            unregisterReceiver(jpushReceiver);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Declared as an inner, non-static class so it can post to the enclosing activity's mHandler.
     * It receives the ACTION_ALIAS_RESULT broadcasts registered in initData.
     */
    private class JpushReceiver extends JPushMessageReceiver {

        @Override
        public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
            super.onAliasOperatorResult(context, jPushMessage);
            // Only error code 6002 schedules a retry. Any other code is only logged, so no further
            // attempt follows.
            if (jPushMessage.getErrorCode() == 6002) {
                // Retry setting the alias after a minute
                Message message = Message.obtain();
                // 100 is the only message code mHandler acts on.
                message.what = 100;
                LoginActivity.this.mHandler.sendMessageDelayed(message, 1000 * 60);
            } else {
                FlyLog.d("onAliasOperatorResult: " + jPushMessage.getErrorCode());
            }
        }
    }

    /**
     * Sets the given uuid as the push alias. The retry in mHandler reads the "uuid" preference
     * instead of this argument, so a retry re-sends this value only when that preference holds the
     * same uuid.
     */
    @Override
    public void loginSuccess(String uuid) {
        FlyLog.d("loginSuccess>>" + uuid);
        JpushSetting.getInstance(getApplicationContext()).setAlias(uuid);
    }

    /**
     * Built with no explicit Looper, so it binds to the thread that constructs the activity. As a
     * field initializer it is set at construction, before initData registers the receiver that
     * posts to it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                FlyLog.d("handleMessage>>");
                // Reads uuid from preferences at the moment the retry fires, one minute after the
                // 6002 result.
                JpushSetting.getInstance(getApplicationContext()).setAlias(PreferenceUtils.getString("uuid"));
            }
        }
    };
}
