/*
 * Avatar screen titled "上传头像" that binds two buttons and an image view. The activity is the click
 * listener for both buttons and tells them apart by id in onClick. UserHeadPresenter is created
 * with this activity as its view, and ToastMessage is the view callback implemented here.
 */
package com.dordalia.snow.health.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.user.UserHeadPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.UserHeadView;

/**
 * 修改头像
 */
public class UserHeadActivity extends BaseActivity<UserHeadPresenter> implements UserHeadView {

    private Toolbar tlTitle;
    private Button btnUserHeadSelect;
    private Button btnUserHeadSubmit;
    private ImageView ivUserHead;
    //获取到p对象
    @Override
    protected UserHeadPresenter getPresenter() {
        // The presenter receives this activity as its view, giving it the ToastMessage callback.
        return new UserHeadPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        btnUserHeadSelect = findViewById(R.id.btn_user_head_select);
        btnUserHeadSubmit = findViewById(R.id.btn_user_head_submit);
        ivUserHead = findViewById(R.id.iv_user_head);
        btnUserHeadSelect.setOnClickListener(this);
        // Both buttons share this activity as listener, so onClick must branch on the view id.
        btnUserHeadSubmit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "上传头像");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_head_select:
                break;

            case R.id.btn_user_head_submit:
                break;
        }

    }

    @Override
    public void ToastMessage(String message) {
        // Delegates to ToastUtils with this activity as context, so a toast can appear only while
        // the activity can supply one.
        ToastUtils.showToast(this, message);
    }
    //设置界面
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_head;
    }

}
