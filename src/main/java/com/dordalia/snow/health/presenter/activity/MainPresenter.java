/*
 * Presenter for the main screen that fetches the user profile and checks for app updates over the
 * shared Retrofit API. Both calls read the Token from preferences, switch threads through
 * RxSchedulers and report through NetObserver, whose token check runs before either onSuccess.
 * Failures are ignored in both calls. When an update is found, the app-version screen is opened
 * through go.
 */
package com.dordalia.snow.health.presenter.activity;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.AppVerBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.MainView;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
      super(view);
    }

    public void getUserInfo() {
        String uuid = PreferenceUtils.getString("uuid");
        String Token = PreferenceUtils.getString("Token");
        // Without a stored uuid the request is not sent and nothing is cached.
        if (TextUtils.isEmpty(uuid))return;
        RetrofitUtil.getInstance().getApi()
                .getUserInfo("Android", Token,  uuid)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean t) {
                        // Caches the name, sex and birthday in preferences; a result with no data
                        // leaves the earlier values untouched.
                        if (null == t || null == t.getData()) return;
                        PreferenceUtils.putString("userName", t.getData().getUsername());
                        PreferenceUtils.putString("userSex", t.getData().getSex());
                        PreferenceUtils.putString("userBirth", t.getData().getBirthday());
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    public void getAppVersion(String version) {

        String Token = PreferenceUtils.getString("Token");

        RetrofitUtil.getInstance().getApi()
                .getAppVersion("Android", Token, "0", version)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultList<AppVerBean>>() {
                    @Override
                    public void onSuccess(ResultList<AppVerBean> t) {
                        // Only code 100 is acted on; state "1" opens the version screen with
                        // app_ver_state 1, state "2" opens it with 2, and "0" or any other state
                        // opens nothing.
                        if (100 == t.getCode()) {
                            if (!t.getData().getState().equals("0")) {
                                if (t.getData().getState().equals("1")) {//更新
                                    go("/me/AppVerActivity", "app_ver_state", 1);
                                } else if (t.getData().getState().equals("2")) {//强制更新
                                    go("/me/AppVerActivity", "app_ver_state", 2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    /**
     * ==========================      activity/fragment跳转       =========================================
     **/
    public void go(String path, String name, int value) {
        // Passes the route path and a single int extra to BasePresenter.startActivity.
        startActivity(path, name, value);
    }

}
