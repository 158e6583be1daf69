/*
 * Guide page ending in a button to the login screen: initViews wires btn_guide to this fragment,
 * and a tap on it makes the GuidePresenter go to the /login/LoginActivity route. The fragment
 * serves as the GuideView passed to the presenter, and ignores any toast message it is given.
 */
package com.dordalia.snow.health.ui.fragment.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.presenter.fragment.guide.GuidePresenter;
import com.dordalia.snow.health.view.fragment.guide.GuideView;

public class Guide5Fragment extends BaseFragment<GuidePresenter> implements GuideView {


    private TextView btnGuide;

    @Override
    protected void initViews(Bundle bundle) {
        // Found through the activity rather than the fragment's own root view.
        btnGuide = getActivity().findViewById(R.id.btn_guide);
        btnGuide.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide5;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_guide:
                presenter.go("/login/LoginActivity");
                break;
        }
    }

    @Override
    protected GuidePresenter getPresenter() {
        // Returns a new GuidePresenter wrapping this fragment on each call.
        return new GuidePresenter(this);
    }

    @Override
    public void ToastMessage(String msg) {

    }
}
