/*
 * Shows the blood pressure tips screen: a static layout with a toolbar title and no interaction,
 * since clicks and presenter messages are both ignored.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.detection.BloodInfoPresenter;
import com.dordalia.snow.health.view.activity.detection.BloodInfoView;

//血压小知识
@Route(path = "/detection/BloodInfoActivity")
public class BloodInfoActivity extends BaseActivity<BloodInfoPresenter> implements BloodInfoView {

    private Toolbar tlTitle;

    @Override
    protected BloodInfoPresenter getPresenter() {
        return new BloodInfoPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
    }

    @Override
    protected void initData() {
        // initData reads tlTitle, so it depends on initViews having looked it up first;
        // tvTitleCenter belongs to the base class and is recoloured only after initTitle has run.
        initTitle(tlTitle, getString(R.string.blood_info));

        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_info;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void ToastMessage(String msg) {

    }

}
