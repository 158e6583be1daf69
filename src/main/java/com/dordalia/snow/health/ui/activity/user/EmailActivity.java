/*
 * Email edit screen whose text field is prefilled from the stored "userMail" preference. The
 * button hides the keyboard and passes the field's raw text to EmailPresenter.email. The only
 * callback this activity implements is ToastMessage, so outcomes appear as toasts.
 */
package com.dordalia.snow.health.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.user.EmailPresenter;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.EmailView;

/**
 * 邮箱
 */
public class EmailActivity extends BaseActivity<EmailPresenter> implements EmailView {

    private Toolbar tlTitle;
    private EditText edEmail;
    private Button btnEmail;

    //获取p对象
    @Override
    protected EmailPresenter getPresenter() {
        // The presenter receives this activity as its view, and that is how ToastMessage is
        // reached.
        return new EmailPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        edEmail = findViewById(R.id.ed_email);
        btnEmail = findViewById(R.id.btn_email);
        // Only the button gets a listener; the text field is read only when the button is pressed.
        btnEmail.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "邮箱");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        //获取邮箱号
        // The field is prefilled with the stored email so it can be edited in place.
        edEmail.setText(PreferenceUtils.getString("userMail"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email:
                // The keyboard closes before the call so a toast is not hidden behind it; the text
                // is passed untrimmed, leaving any format check to the presenter.
                outInput();
                //传递参数
                presenter.email(edEmail.getText().toString());
                break;
        }

    }
    private void outInput() {
        // getSystemService may return null, hence the guard; the decor view's token closes the
        // keyboard whichever view has focus.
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
    //设置界面
    @Override
    protected int getLayoutId() {
        // The layout name is spelled "emial", and the reference must match the resource file's
        // name.
        return R.layout.activity_emial;
    }

}
