/*
 * Birthday screen that shows the stored "userBirth" preference in a label. Tapping the row calls
 * the presenter's no-argument birthday(). The view's birthday(String) is the only path here that
 * rewrites the label. The button sends the label's current text, so the text on screen is exactly
 * the text submitted.
 */
package com.dordalia.snow.health.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.user.BirthdayPresenter;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.BirthdayView;

/**
 * 出生日期
 */
public class BirthdayActivity extends BaseActivity<BirthdayPresenter> implements BirthdayView {

    private Toolbar tlTitle;
    private LinearLayout llBirthday;
    private TextView tvBirthday;
    private Button btnBirthday;

    //获取到p对象
    @Override
    protected BirthdayPresenter getPresenter() {
        // The presenter receives this activity as its view, giving it access to birthday(String)
        // and ToastMessage.
        return new BirthdayPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        llBirthday = findViewById(R.id.ll_birthday);
        tvBirthday = findViewById(R.id.tv_birthday);
        btnBirthday = findViewById(R.id.btn_birthday);
        // Row and button share this activity as listener and are told apart by id in onClick.
        llBirthday.setOnClickListener(this);
        btnBirthday.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "出生日期");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        //获取生日
        // Shows the stored birthday exactly as saved, with no formatting.
        tvBirthday.setText(PreferenceUtils.getString("userBirth"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the no-argument overload and passes nothing from the screen.
            case R.id.ll_birthday:
                //获取布局默认日期
                presenter.birthday();
                break;

            // Sends the label text as is, so pressing the button without picking a date resends
            // the stored value.
            case R.id.btn_birthday:
                //修改日期
                presenter.birthday(tvBirthday.getText().toString());
                break;
        }

    }
    //吐司提示
    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void birthday(String date) {
        // Replaces the label wholesale; the next button press submits this string.
        tvBirthday.setText(date);

    }

    //设置界面
    @Override
    protected int getLayoutId() {
        // The layout name is spelled "brithday", and the reference must match the resource file's
        // name.
        return R.layout.activity_brithday;
    }



}
