package com.dordalia.snow.health.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.SplashPresenter;
import com.dordalia.snow.health.view.activity.login.SplashView;

/**
 * Launcher screen. After a short delay the presenter picks the next screen (main, login or guide)
 * and finishes this one.
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    private static final long SPLASH_DELAY = 1500;
    private Handler handler = new Handler();
    private Runnable goNext = new Runnable() {
        @Override
        public void run() {
            presenter.go();
        }
    };

    @Override
    protected SplashPresenter getPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        handler.postDelayed(goNext, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends (back key) must not open the next screen.
        handler.removeCallbacks(goNext);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
