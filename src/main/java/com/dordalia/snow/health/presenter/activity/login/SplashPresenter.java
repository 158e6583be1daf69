/*
 * Picks the first screen after the splash, then closes the splash so back cannot return to it.
 */
package com.dordalia.snow.health.presenter.activity.login;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.login.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public void go() {
        // Skipping login needs both Token and userPhone to be non-empty. Otherwise the first
        // preference decides: exactly "2" opens login, and any other value opens Guide2.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("Token"))&&!TextUtils.isEmpty(PreferenceUtils.getString("userPhone"))) {
            startActivity("/activity/MainActivity");
        } else {
            if("2".equals(PreferenceUtils.getString("first")))
                startActivity("/login/LoginActivity");
            else
            startActivity("/login/Guide2Activity");
        }

        activity.finish();
    }

}
