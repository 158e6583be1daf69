/*
 * Supplies a FriendPresenter and the activity_friend layout to BaseActivity. View setup, data
 * loading, click handling and toasts are left empty, so the screen shows only its static layout.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.FriendPresenter;
import com.dordalia.snow.health.view.activity.me.FriendView;

public class FriendActivity extends BaseActivity<FriendPresenter> implements FriendView {

    @Override
    protected FriendPresenter getPresenter() {
        return new FriendPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void ToastMessage(String s) {

    }

    @Override
    public void onClick(View v) {

    }

}
