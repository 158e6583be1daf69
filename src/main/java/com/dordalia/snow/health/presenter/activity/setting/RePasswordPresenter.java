/*
 * Validates a password change, sends it to the server with the stored uuid, and on a code-100
 * reply logs the user out and opens the login screen. The checks run in order and stop at the
 * first failure. An empty old password is reported through the view's tip. An empty, mismatched or
 * wrong-length new password is reported through second. The request sends the new password before
 * the old one, and the reply is handled asynchronously through NetObserver.
 */
package com.dordalia.snow.health.presenter.activity.setting;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.ActivityStack;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.setting.RePasswordView;

public class RePasswordPresenter extends BasePresenter<RePasswordView> {
    public RePasswordPresenter(RePasswordView view) {
        super(view);
    }

    /**
     * 修改密码，成功后退出登录并回到登录页
     */
    public void rePwd(String oldPwd, String newPwd, String rePwd) {
        String uuid = PreferenceUtils.getString("uuid");

        // The checks reach the view through view.get(), so they run only while the view reference
        // is set.
        if(view != null){
            if (TextUtils.isEmpty(oldPwd)) {
                view.get().tip("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(rePwd)) {
                view.get().second("密码不能为空");
                return;
            }
            if (!newPwd.equals(rePwd)) {
                view.get().second("两次输入密码不一致");
                return;
            }
            // The length is checked on rePwd, which equals newPwd by this point; 8 and 16
            // characters pass, while 7 or 17 are rejected.
            if (rePwd.length() < 8 || rePwd.length() > 16) {
                view.get().second("密码长度不符合");
                return;
            }
        }

        RetrofitUtil.getInstance().getApi()
                .rePwd("Android",uuid,rePwd,oldPwd)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        // The server message is toasted for every reply, but only code 100 counts
                        // as success and triggers logout, the login route and clearing the screen
                        // stack.
                        if (bean.getCode() == 100){
                            exitLogin();
                            go("/login/LoginActivity");
                            ActivityStack.getScreenManager().popAllActivitys();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


        /**
         * Thin wrapper over the base class's startActivity that takes a route path, such as the
         * login path used above.
         */
        public void go(String path) {
            startActivity(path);
        }
    }
