/*
 * Guide page whose only behaviour is handing the fragment_guide2 layout to BaseFragment;
 * initViews, initData, lazyLoad and onClick have empty bodies.
 */
package com.dordalia.snow.health.ui.fragment.guide;

import android.os.Bundle;
import android.view.View;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.base.BasePresenter;

public class Guide2Fragment extends BaseFragment {


    @Override
    protected BasePresenter getPresenter() {
        // This page has no presenter: getPresenter returns null, so it makes no requests.
        return null;
    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide2;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {

    }
}
