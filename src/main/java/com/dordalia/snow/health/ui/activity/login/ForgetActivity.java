/*
 * Drives a password-reset form: the user enters a phone number, requests a verification code, then
 * types a new password twice. initViews binds the views and makes this activity the click listener
 * for the code button and three icons, and initData masks both password fields. Clicks pass the
 * raw field text to the presenter, which answers through the view callbacks. phone, code and tip
 * each set a label's text and attach a shake animation to it, while sendMsg restyles the code
 * button and starts a countdown on it. The two eye icons toggle masking locally, using isPwd and
 * isPwd1.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.draw.ClearEditText;
import com.dordalia.snow.health.presenter.activity.login.ForgetPresenter;
import com.dordalia.snow.health.utils.MsgTimer;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.login.ForgetView;

public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForgetView {
    private Toolbar tlTitle;
    private ClearEditText edForgetPhone;
    private EditText edForgetMsg;
    private EditText edForgetPwd;
    private EditText edForgetSecond;
    private Button btnForgetGetMsg;
    private ImageView ivForgetPwd;
    /**
     * True while the first password field shows plain text; it starts false to match the masking
     * applied in initData.
     */
    private boolean isPwd = false;
    private ImageView ivForgetPwd1;
    private ImageView ivForgetGo;
    /**
     * Same flag for the confirmation field and its eye icon.
     */
    private boolean isPwd1 = false;
    private TextView tvForgetTip;
    private TextView tvForgetPhone;
    private TextView tvForgetCode;

    @Override
    protected ForgetPresenter getPresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        edForgetPhone = findViewById(R.id.ed_forget_Phone);
        edForgetMsg = findViewById(R.id.ed_forget_msg);
        edForgetPwd = findViewById(R.id.ed_forget_Pwd);
        edForgetSecond = findViewById(R.id.ed_forget_second);
        btnForgetGetMsg = findViewById(R.id.btn_forget_get_msg);
        ivForgetPwd = findViewById(R.id.iv_forget_pwd);
        ivForgetPwd1 = findViewById(R.id.iv_forget_pwd1);
        ivForgetGo = findViewById(R.id.iv_forget_go);
        tvForgetTip = findViewById(R.id.tv_forget_tip);
        tvForgetPhone = findViewById(R.id.tv_forget_phone);
        tvForgetCode = findViewById(R.id.tv_forget_code);
        // All four clicks land in onClick below, which dispatches on the view id.
        btnForgetGetMsg.setOnClickListener(this);
        ivForgetPwd.setOnClickListener(this);
        ivForgetPwd1.setOnClickListener(this);
        ivForgetGo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.forget_pwd));
        // Both password fields start masked, matching isPwd and isPwd1 being false.
        edForgetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edForgetSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_get_msg:
                // The phone text is passed as typed, empty or not; this class does no checking
                // before the call.
                presenter.msg(edForgetPhone.getText().toString());
                break;
            case R.id.iv_forget_pwd:
                // When the text is shown (isPwd true), mask it again and use the normal icon;
                // otherwise reveal it and use the highlighted icon. Each branch puts the caret at
                // the length of the trimmed text, so for "abc  " it lands at 3.
                if (isPwd) {
                    isPwd = false;
                    ivForgetPwd.setImageResource(R.mipmap.record_hide_icon_nor);
                    edForgetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edForgetPwd.setSelection(edForgetPwd.getText().toString().trim().length());
                } else {
                    isPwd = true;
                    ivForgetPwd.setImageResource(R.mipmap.record_hide_icon_hl);
                    edForgetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edForgetPwd.setSelection(edForgetPwd.getText().toString().trim().length());
                }
                break;
            // Mirrors the block above for the confirmation field, with its own flag and icon.
            case R.id.iv_forget_pwd1:
                if (isPwd1) {
                    isPwd1 = false;
                    ivForgetPwd1.setImageResource(R.mipmap.record_hide_icon_nor);
                    edForgetSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edForgetSecond.setSelection(edForgetSecond.getText().toString().trim().length());
                } else {
                    isPwd1 = true;
                    ivForgetPwd1.setImageResource(R.mipmap.record_hide_icon_hl);
                    edForgetSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edForgetSecond.setSelection(edForgetSecond.getText().toString().trim().length());
                }
                break;
            case R.id.iv_forget_go:
                // The keyboard is hidden first so it is out of the way of whatever the presenter
                // shows in response.
                outInput();
                // Arguments go in the order phone, code, new password, repeated password.
                presenter.forgetPwd(edForgetPhone.getText().toString(), edForgetMsg.getText().toString(), edForgetPwd.getText().toString(), edForgetSecond.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * getSystemService may return null, and then nothing is hidden. The decor view's token is used
     * so the keyboard closes whichever field holds focus.
     */
    private void outInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void phone(String phone) {
        tvForgetPhone.setText(phone);
        // Each call loads a fresh shake animation from resources and attaches it to the label just
        // updated; code and tip below do the same for their labels.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        tvForgetPhone.setAnimation(animation);
    }

    @Override
    public void code(String code) {
        tvForgetCode.setText(code);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        tvForgetCode.setAnimation(animation);
    }

    @Override
    public void tip(String tip) {
        tvForgetTip.setText(tip);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        tvForgetTip.setAnimation(animation);
    }

    @Override
    public void sendMsg(boolean b) {
        // Every call gives the button the countdown background and primary-colour text, then
        // starts a MsgTimer of 60000 ms with 1000 ms ticks, that is sixty one-second steps on
        // btnForgetGetMsg.
        btnForgetGetMsg.setBackgroundResource(R.drawable.shape_msg_time);
        btnForgetGetMsg.setTextColor(getResources().getColor(R.color.colorPrimary));
        new MsgTimer(activity,
                btnForgetGetMsg,
                60000L,
                1000L).start();
    }
}
