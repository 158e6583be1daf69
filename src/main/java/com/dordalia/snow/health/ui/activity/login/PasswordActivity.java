/*
 * Lets the user set a password for the phone number given in the PHONE extra. The password is
 * typed twice. The eye icon masks or reveals only the first field. Tapping go hides the keyboard
 * and passes PHONE and both entries to the presenter's setPwd, and the presenter answers through
 * ToastMessage and tip. The title bar's back icon opens the login route and finishes this screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.PasswordPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.login.PasswordView;

public class PasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordView{

    /**
     * Written by the ARouter injector, hence package-private. It is passed to setPwd exactly as
     * injected, including null.
     */
    String PHONE;

    private Toolbar tlTitle;
    private TextView tvPasswordTip;
    private EditText edPasswordPwd;
    private EditText edPasswordSecond;
    private ImageView ivPasswordPwd;
    private ImageView ivPasswordGo;
    /**
     * False while the first field is masked. The second field has no toggle and always stays
     * masked.
     */
    private boolean isPwd = false;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected PasswordPresenter getPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        tvPasswordTip = findViewById(R.id.tv_password_tip);
        edPasswordPwd = findViewById(R.id.ed_password_Pwd);
        edPasswordSecond = findViewById(R.id.ed_password_second);
        ivPasswordPwd = findViewById(R.id.iv_password_pwd);
        ivPasswordGo = findViewById(R.id.iv_password_go);

        ivPasswordPwd.setOnClickListener(this);
        ivPasswordGo.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        initTitle(tlTitle, getString(R.string.setting_pwd));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        // The back icon is routed into this activity's onClick, where the iv_title_left case
        // handles it.
        ivTitleLeft.setOnClickListener(this);
        edPasswordPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                // Opens the login route explicitly, then finishes this screen so it does not stay
                // on the back stack.
                presenter.go("/login/LoginActivity");
                finish();
                break;
            case R.id.iv_password_pwd:
                if (isPwd) {
                    isPwd = false;
                    ivPasswordPwd.setImageResource(R.mipmap.record_hide_icon_nor);
                    edPasswordPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Keeps the cursor after the typed text when masking changes. As on the login
                    // screen, the position is the trimmed length.
                    edPasswordPwd.setSelection(edPasswordPwd.getText().toString().trim().length());
                }else {
                    isPwd = true;
                    ivPasswordPwd.setImageResource(R.mipmap.record_hide_icon_hl);
                    edPasswordPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edPasswordPwd.setSelection(edPasswordPwd.getText().toString().trim().length());
                }
                break;
            case R.id.iv_password_go:
                outInput();
                // Both entries are sent raw. Nothing here compares them or checks that they are
                // empty.
                presenter.setPwd(PHONE, edPasswordPwd.getText().toString(), edPasswordSecond.getText().toString());

                break;
        }
    }

    /**
     * Hides the soft keyboard through the decor view's window token, whichever field has focus.
     */
    private void outInput() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this,message);
    }

    @Override
    public void tip(String message) {
        // Shows the message inline under the fields and shakes it with left_right_shake, the same
        // way the login screen does.
        tvPasswordTip.setText(message);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        tvPasswordTip.setAnimation(loadAnimation);
    }
}
