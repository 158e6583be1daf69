/*
 * Guide page that only supplies the fragment_guide1 layout to BaseFragment; its view setup, data
 * loading, lazy loading and click handling are all empty.
 */
package com.dordalia.snow.health.ui.fragment.guide;

import android.os.Bundle;
import android.view.View;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.base.BasePresenter;

public class Guide1Fragment extends BaseFragment {
    @Override
    protected BasePresenter getPresenter() {
        // No presenter is created for this page; getPresenter returns null.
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
        return R.layout.fragment_guide1;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {

    }
}
