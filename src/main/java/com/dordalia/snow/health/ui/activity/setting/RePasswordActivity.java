/*
 * Password-change screen with three masked password fields, a show/hide toggle for the second
 * field, and a submit button. On submit it hides the keyboard and passes the three raw strings to
 * RePasswordPresenter. Results reach the screen through the view methods ToastMessage, tip and
 * second. tip writes to the label tied to the first field and second to the label of the second
 * field, and each replays a left-right shake. Only the second field can be unmasked; the first and
 * third stay masked as set in initData.
 */
package com.dordalia.snow.health.ui.activity.setting;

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
import com.dordalia.snow.health.presenter.activity.setting.RePasswordPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.setting.RePasswordView;

/**
 * 修改密码
 */
public class RePasswordActivity extends BaseActivity<RePasswordPresenter> implements RePasswordView {


    private Toolbar tlTitle;
    private EditText edRePassword;
    private EditText edRePasswordPwd;
    private EditText edRePasswordSecond;
    private ImageView ivRePasswordPwd;
    private TextView tvRePassword;
    private TextView tvRePasswordPwd;
    private Button btnRePasswordUp;

    private boolean isPwd = true;

    /**
     * Tracks whether the second field currently shows plain text; starting false matches the
     * masked state set in initData, so the first tap on the eye icon reveals the text.
     */
    private boolean isRePwd = false;
    private boolean isSecond = true;

    //获取到p对象
    @Override
    protected RePasswordPresenter getPresenter() {
        // The presenter receives this activity as its view, which is how its results reach
        // ToastMessage, tip and second.
        return new RePasswordPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        edRePassword = findViewById(R.id.ed_re_password);
        edRePasswordPwd = findViewById(R.id.ed_re_password_pwd);
        edRePasswordSecond = findViewById(R.id.ed_re_password_second);
        ivRePasswordPwd = findViewById(R.id.iv_re_password_pwd);
        tvRePassword = findViewById(R.id.tv_re_password);
        tvRePasswordPwd = findViewById(R.id.tv_re_password_pwd);
        btnRePasswordUp = findViewById(R.id.btn_re_password_up);
        // The activity itself is the click listener for both views, and onClick tells them apart
        // by view id.
        ivRePasswordPwd.setOnClickListener(this);
        btnRePasswordUp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.setting_re_pwd));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        // All three fields start masked whatever the layout's input type says; later toggles in
        // onClick only touch the second field.
        edRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edRePasswordPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edRePasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_re_password_pwd:
                // Each tap flips isRePwd and swaps both the icon and the transformation method
                // together, so the icon always matches the visibility: false becomes true, giving
                // plain text and the highlighted icon.
                if (isRePwd) {
                    isRePwd = false;
                    //密码：隐藏密码
                    ivRePasswordPwd.setImageResource(R.mipmap.record_hide_icon_nor);
                    // The cursor is then placed at the trimmed text length, so with "abc  " it
                    // lands at index 3, before the trailing spaces.
                    edRePasswordPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //光标：文字末尾
                    edRePasswordPwd.setSelection(edRePasswordPwd.getText().toString().trim().length());
                } else {
                    isRePwd = true;
                    //密码：显示密码
                    ivRePasswordPwd.setImageResource(R.mipmap.record_hide_icon_hl);
                    edRePasswordPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //光标：文字末尾
                    edRePasswordPwd.setSelection(edRePasswordPwd.getText().toString().trim().length());
                }

                break;
            case R.id.btn_re_password_up:
                // The keyboard is dismissed first, then the three texts go to the presenter
                // untrimmed, in order: first field, second field, confirmation field; any checks
                // happen in the presenter.
                outInput();
                presenter.rePwd(edRePassword.getText().toString(), edRePasswordPwd.getText().toString(), edRePasswordSecond.getText().toString());
                break;
        }

    }
    /**
     * 隐藏软键盘
     */
    private void outInput() {
        // getSystemService may return null, hence the guard; the decor view's window token closes
        // the keyboard whichever field holds focus.
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    //吐司提示
    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);

    }
    //提示数据错误并播放晃动动画
    @Override
    public void tip(String tip) {
        // The label text is replaced on each call, so only the latest message is shown, and the
        // shake is loaded fresh each time.
        tvRePassword.setText(tip);
        //加载shake动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        //view加载shake动画，产生晃动的效果
        tvRePassword.setAnimation(shake);
    }

    @Override
    public void second(String tip) {
        // Same pattern as tip but aimed at the second field's label, so the presenter can choose
        // which label shows an error.
        tvRePasswordPwd.setText(tip);
        //加载shake动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
        //view加载shake动画，产生晃动的效果
        tvRePasswordPwd.setAnimation(shake);

    }
    //设置界面
    @Override
    protected int getLayoutId() {
        // Layout that must contain every id looked up in initViews, or findViewById returns null
        // and the setup calls fail.
        return R.layout.activity_re_password;
    }

}
