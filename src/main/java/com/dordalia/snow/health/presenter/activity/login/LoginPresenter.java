/*
 * Handles both login flows, by SMS code and by password, plus the code request they share. Input
 * is checked, and any problem is shown through the view's tip. A successful response is copied
 * into PreferenceUtils under keys such as Token, uuid and userName, the view is told through
 * loginSuccess, and the user is routed onward. Which screen follows depends on the state returned
 * by SMS login. Password login always goes to the main screen and closes this one.
 */
package com.dordalia.snow.health.presenter.activity.login;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.login.LoginView;

/**
 * 登录控制器
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Extra key under which the phone number is passed to the profile screen.
     */
    private String PHONE="PHONE";

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Validation mirrors the forgot-password flow, but every message goes to tip rather than a
     * phone-specific field.
     */
    public void msg(String phone) {
        if (view != null) {
            if (TextUtils.isEmpty(phone)) {
                view.get().tip("手机号不能为空");
                return;
            } else if (phone.length() != 11) {
                view.get().tip("手机号格式不正确");
                return;
            }
        }
        if (view != null) {
            view.get().sendMsg(true);
        }
        RetrofitUtil.getInstance().getApi()
                .msg("Android", phone)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        // Only a non-100 code produces feedback; success is silent.
                        if (bean.getCode() != 100) {
                            toast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(String message) {

                        toast(message);
                    }
                });
    }

    /**
     * Both fields are checked for emptiness together, so one tip covers both. Only the phone
     * length is checked here; the code's format is left to the server.
     */
    public void msgLogin(String phone, String code) {
        if (view != null) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                view.get().tip("手机号与验证码不能为空");
                return;
            } else if (phone.length() != 11) {
                view.get().tip("手机号格式不正确");
                return;
            }
        }

        RetrofitUtil.getInstance().getApi()
                .msgLogin("Android", phone, code)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (bean.getCode() == 100) {
                            // State 0 stores Token, uuid and userName but not userPhone.
                            // SplashPresenter needs both Token and userPhone, so this state alone
                            // does not let the next launch skip login. This screen stays open
                            // while the profile screen opens with the phone as an extra.
                            if (bean.getData().getState() == 0) {//1：已有详细资料 0：没有详细资料
                                PreferenceUtils.putString("Token", bean.getData().getToken());
                                PreferenceUtils.putString("uuid", bean.getData().getUuid());
                                PreferenceUtils.putString("userName",bean.getData().getUsername());

                                LogUtils.e(bean.getData().getUuid());
                                if (view.get() != null) {
                                    view.get().loginSuccess(bean.getData().getUuid());
                                }
                                go("/login/SetUserInfo2Activity",PHONE,phone);
                            } else if (bean.getData().getState() == 1) {//已有详细资料 直接去主页
                                PreferenceUtils.putString("Token", bean.getData().getToken());
                                PreferenceUtils.putString("uuid", bean.getData().getUuid());
                                PreferenceUtils.putString("userPhoto", bean.getData().getPhoto());
                                PreferenceUtils.putString("userName",bean.getData().getUsername());
                                PreferenceUtils.putString("userPhone", phone);

                                if (view.get() != null) {
                                    view.get().loginSuccess(bean.getData().getUuid());
                                }
                                go("/activity/MainActivity");
                                activity.finish();
                            } else if (bean.getData().getState() == 2) {
                                //账号被冻结
                                toast("账号被冻结");


                            }
                        } else {
                            // A non-100 code toasts the server message. A state other than 0, 1 or
                            // 2 produces no feedback.
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Network failures are only logged, so the user sees no message here,
                        // unlike the forgot-password flow.
                        LogUtils.e(message);

                    }
                });
    }

    /**
     * The length rule matches password reset: 8 to 16 characters inclusive, so a 7-character
     * password is stopped before any request.
     */
    public void pwdLogin(String phone, String password) {
        if (view.get() != null) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                view.get().tip("手机号与密码不能为空");
                return;
            } else if (phone.length() != 11) {
                view.get().tip("手机号格式不正确");
                return;
            } else if (password.length() < 8 || password.length() > 16) {
                view.get().tip("密码长度不符合");
                return;
            }
        }

        RetrofitUtil.getInstance().getApi()
                .pwdLogin("Android", phone, password)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (bean.getCode() == 100) {
                            // The same keys as SMS state 1 are written, which lets SplashPresenter
                            // route straight to the main screen next time.
                            PreferenceUtils.putString("Token", bean.getData().getToken());
                            PreferenceUtils.putString("userPhone", phone);
                            PreferenceUtils.putString("uuid", bean.getData().getUuid());
                            PreferenceUtils.putString("userPhoto", bean.getData().getPhoto());
                            PreferenceUtils.putString("userName",bean.getData().getUsername());
                            if (view.get() != null) {
                                view.get().loginSuccess(bean.getData().getUuid());
                            }
                            go("/activity/MainActivity");
                            activity.finish();
                        } else {
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        LogUtils.e(message);

                    }
                });
    }


    /**
     * Route-only navigation; the overload below also passes one key/value extra.
     */
    public void go(String url) {
        startActivity(url);
    }

    public void go(String url,String key,String value) {
        startActivity(url,key,value);
    }
}
