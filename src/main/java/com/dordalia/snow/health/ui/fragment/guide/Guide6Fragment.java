/*
 * Guide page with no behaviour of its own: it inflates the fragment_guide1 layout, the same one
 * Guide1Fragment uses, and has no presenter, since getPresenter returns null.
 */
package com.dordalia.snow.health.ui.fragment.guide;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.base.BasePresenter;

public class Guide6Fragment extends BaseFragment {

    private BottomNavigationView bnvMain;


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * No views are looked up, so nothing on the page reaches onClick.
     */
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
