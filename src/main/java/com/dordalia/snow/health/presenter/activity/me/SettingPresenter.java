/*
 * Drives the settings screen by routing navigation through BasePresenter's startActivity and by
 * showing confirm dialogs before clearing the image cache or logging out. Cache clearing and
 * logout run only from the right button of an ActionDialog, and the left button handlers are
 * empty. Version checking sends the stored token and the caller's version to the API. Depending on
 * the returned state, it shows a toast or opens the app-version screen.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.os.Handler;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.AppVerBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.ui.dialog.TipDialog;
import com.dordalia.snow.health.utils.GlideCacheUtil;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ProgressDialogUtil;
import com.dordalia.snow.health.view.activity.me.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {

    public SettingPresenter(SettingView v) {
        super(v);
    }

    /**
     * The go overloads pass route strings such as "/login/LoginActivity" unchanged to
     * BasePresenter.startActivity, optionally with one int or String extra under the given key.
     */
    public void go(String url) {
        startActivity(url);
    }

    public void go(String url, String key, int value) {
        startActivity(url, key, value);
    }

    public void go(String url, String key, String value) {
        startActivity(url, key, value);
    }

    public void clearCache() {
        ActionDialog dialog = new ActionDialog(activity, "您确定清除缓存吗？", "取消", "确认");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The cache is cleared before the loading dialog is obtained. The dismissal and
                // success toast follow after a fixed 1000 ms delay that is not linked to the clear
                // call itself.
                GlideCacheUtil.getInstance().clearImageAllCache(activity);
                final TipDialog tipDialog = ProgressDialogUtil.getDialog(activity, "Waiting...", TipDialog.TYPE_LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from dismissing or toasting inside the delayed callback is
                        // caught and only printed, so it does not propagate out of the Handler's
                        // Runnable.
                        try {
                            tipDialog.dismiss();
                            toast("清除成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
        dialog.show();
    }

    /**
     * 退出
     */
    public void exit() {
        ActionDialog dialog = new ActionDialog(activity, "您确定退出吗？", "取消", "退出");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The session is cleared with exitLogin, the login route is opened, and only then
                // is the settings activity finished so it does not stay on the back stack under
                // the login screen.
                exitLogin();
                go("/login/LoginActivity");
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 检查版本号
     */
    public void getAppVersion(String version) {
        // The token is read from preferences on every call, and "Android" and "0" are sent as
        // fixed arguments next to the caller's version string.
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .getAppVersion("Android", token, "0", version)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultList<AppVerBean>>() {
                    @Override
                    public void onSuccess(ResultList<AppVerBean> resultList) {
                        // Only code 100 is handled. State "0" toasts the setting_now string, while
                        // "1" and "2" open AppVerActivity with app_ver_state as the int 1 or 2.
                        // Any other state or code does nothing.
                        if (100 == resultList.getCode()) {
                            if (resultList.getData().getState().equals("0")) {

                                toast(activity.getString(R.string.setting_now));
                            } else if (resultList.getData().getState().equals("1")) {
                                go("/me/AppVerActivity", "app_ver_state", 1);
                            } else if (resultList.getData().getState().equals("2")) {
                                go("/me/AppVerActivity", "app_ver_state", 2);
                            }
                        }
                    }

                    // Request failures are dropped, with no toast or view callback.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
