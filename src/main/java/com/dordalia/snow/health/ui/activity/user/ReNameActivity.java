/*
 * Name edit screen whose text field is prefilled from the stored "userName" preference. The button
 * hides the keyboard and passes the field's raw text to ReNamePresenter.reName. Feedback comes
 * back only through ToastMessage, the single view callback this activity implements.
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
import com.dordalia.snow.health.presenter.activity.user.ReNamePresenter;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.ReNameView;

/**
 * 修改用户名称
 */
public class ReNameActivity extends BaseActivity<ReNamePresenter> implements ReNameView {

    private Toolbar tlTitle;
    private EditText edReName;
    private Button btnReName;
    //对象
    @Override
    protected ReNamePresenter getPresenter() {
        // The presenter receives this activity as its view, which is how it reaches ToastMessage.
        return new ReNamePresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        edReName = findViewById(R.id.ed_re_name);
        btnReName = findViewById(R.id.btn_re_name);
        // Only the button gets a listener; the field is read only at the moment the button is
        // pressed.
        btnReName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "姓名");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        //获取保存的姓名
        // The field is prefilled with the stored name so it can be edited in place.
        edReName.setText(PreferenceUtils.getString("userName"));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_re_name:
                // The keyboard is dismissed first, then the text is passed untrimmed, so leading
                // or trailing spaces reach the presenter unchanged.
                outInput();
                //传递参数
                presenter.reName(edReName.getText().toString());
                break;
        }

    }
    private void outInput() {
        // getSystemService may return null, hence the guard; the decor view's token closes the
        // keyboard regardless of which view has focus.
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
        return R.layout.activity_re_name;
    }

}
