/*
 * Guide page with a button that leads on to login: initViews finds btn_guide and makes this
 * fragment its click listener, and onClick asks the GuidePresenter to go to the
 * /login/LoginActivity route. The fragment is also the GuideView the presenter is built with; its
 * ToastMessage callback shows nothing.
 */
package com.dordalia.snow.health.ui.fragment.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.presenter.fragment.guide.GuidePresenter;
import com.dordalia.snow.health.view.fragment.guide.GuideView;

public class Guide4Fragment extends BaseFragment<GuidePresenter> implements GuideView {


    private TextView btnGuide;

    @Override
    protected void initViews(Bundle bundle) {
        // Looked up through the host activity's view tree, not the fragment's own root view.
        btnGuide = getActivity().findViewById(R.id.btn_guide);
        btnGuide.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide4;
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
        // A new presenter around this fragment is built on every call.
        return new GuidePresenter(this);
    }

    @Override
    public void ToastMessage(String msg) {

    }
}
