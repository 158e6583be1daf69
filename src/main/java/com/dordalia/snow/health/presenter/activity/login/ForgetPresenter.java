/*
 * Validates the forgot-password form and drives two server calls: requesting an SMS code for a
 * phone number, then resetting the password with that code. A validation failure is reported
 * through the view's phone, code or tip method and returns before any request is made. Network
 * results arrive through NetObserver callbacks, which either toast the server message or close the
 * screen.
 */
package com.dordalia.snow.health.presenter.activity.login;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.view.activity.login.ForgetView;

public class ForgetPresenter extends BasePresenter<ForgetView> {


    public ForgetPresenter(ForgetView view) {
        super(view);
    }

    /**
     * The emptiness check must come before the length check. TextUtils.isEmpty also accepts null,
     * so phone.length() never runs on null. A 10-digit number passes the first check and fails the
     * second.
     */
    public void msg(String phone) {
        if (TextUtils.isEmpty(phone)) {
            if (view != null) {
                view.get().phone("手机号不能为空");
            }
            return;
        } else if (phone.length() != 11) {
            if (view != null) {
                view.get().phone("手机号格式不正确");
            }
            return;
        }
        // The view is notified before the request is made, whatever the request's outcome.
        if (view != null) {
            view.get().sendMsg(true);
        }
        RetrofitUtil.getInstance().getApi()
                .msg("Android", phone)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        // A code of 100 is treated as success and shows nothing; any other code is
                        // logged and toasted.
                        if (bean.getCode() != 100) {
                            LogUtils.e(bean.getMsg());
                            toast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        LogUtils.e("msg" + message);
                        toast(message);
                    }
                });
    }


    /**
     * Checks run in a fixed order (phone, code, both passwords, match, length), and only the first
     * failure is shown. The length bound is inclusive: 8 and 16 pass, 7 and 17 fail.
     */
    public void forgetPwd(String phone, String code, String pwd, String pwdConfirm) {
        if (TextUtils.isEmpty(phone)) {
            if (view != null) {
                view.get().phone("手机号不能为空");
            }
            return;
        } else if (phone.length() != 11) {
            if (view != null) {
                view.get().phone("手机号格式不正确");
            }
            return;
        }

        if (TextUtils.isEmpty(code)) {
            if (view != null) {
                view.get().code("验证码不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
            if (view != null) {
                view.get().tip("密码不能为空");
            }
            return;
        } else if (!pwd.equals(pwdConfirm)) {
            if (view != null) {
                view.get().tip("两次输入密码不一致");
            }
            return;
        } else if (pwdConfirm.length() < 8 || pwdConfirm.length() > 16) {
            if (view != null) {
                view.get().tip("密码长度不符合");
            }
            return;
        }

        // pwdConfirm is sent as the new password; the earlier equals check makes it identical to
        // pwd.
        RetrofitUtil.getInstance().getApi()
                .forgetPwd("Android",phone, code,pwdConfirm)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        // Only a success code closes the screen, but the server message is toasted
                        // in both cases.
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                        toast(bean.getMsg());
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);

                    }
                });
    }
}
