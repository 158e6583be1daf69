/*
 * Identity-verification screen that gives BaseActivity its layout and a UserInfoIdPresenter; its
 * view setup, data loading, click and message hooks have empty bodies.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.UserInfoIdPresenter;
import com.dordalia.snow.health.view.activity.me.UserInfoIdView;

/**
 *身份认证
 */
public class UserInfoIdActivity extends BaseActivity<UserInfoIdPresenter> implements UserInfoIdView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_id;
    }

    @Override
    protected UserInfoIdPresenter getPresenter() {
        // A new presenter is built for each call, with this activity passed in as its view.
        return new UserInfoIdPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void ToastMessage(String message) {

    }
}
