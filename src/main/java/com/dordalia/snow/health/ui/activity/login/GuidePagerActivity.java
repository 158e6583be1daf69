/*
 * Hosts a swipeable guide whose pages come from GuidePagerAdapter, which is given this activity.
 * goLoginPager is the public way out of the guide, routing to "/login/LoginActivity" through the
 * presenter, and nothing in this class calls it itself. The status bar is made transparent with
 * content drawn behind it from API 21, and translucent on API 19–20.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.GuidePagerPresenter;
import com.dordalia.snow.health.ui.adapter.GuidePagerAdapter;
import com.dordalia.snow.health.view.activity.login.GuidePagerView;

public class GuidePagerActivity extends BaseActivity<GuidePagerPresenter> implements GuidePagerView {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;

    @Override
    protected GuidePagerPresenter getPresenter() {
        return new GuidePagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pager_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewpager);
        adapter = new GuidePagerAdapter(this);
        // Keeps up to five pages on each side alive, so they are not rebuilt while the user swipes
        // back and forth.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // Set after the adapter, so page 0 is selected on a populated pager.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Public so that code holding this activity can leave the guide for the login screen.
     */
    public void goLoginPager() {
        presenter.go("/login/LoginActivity");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void ToastMessage(String msg) {
    }
}
