/*
 * Sets the account password, identifying the account by the uuid saved in preferences rather than
 * by phone number. On success the phone is stored as userPhone, which SplashPresenter also
 * requires, along with Token, to skip login. The main screen then replaces this one.
 */
package com.dordalia.snow.health.presenter.activity.login;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.login.PasswordView;

public class PasswordPresenter extends BasePresenter<PasswordView> {


    public PasswordPresenter(PasswordView view) {
        super(view);
    }

    /**
     * phone is neither validated nor sent; it is only saved once the server answers 100. The two
     * passwords must match and be 8 to 16 characters long.
     */
    public void setPwd(String phone, String pwd, String pwdConfirm) {
        if (view != null) {
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
                view.get().tip("密码不能为空");
                return;
            } else if (!pwd.equals(pwdConfirm)) {
                view.get().tip("两次输入密码不一致");
                return;
            } else if (pwdConfirm.length() < 8 || pwdConfirm.length() > 16) {
                view.get().tip("密码长度不符合");
                return;
            }
        }
        String uuid = PreferenceUtils.getString("uuid");
        RetrofitUtil.getInstance().getApi()
                .setPwd("Android",uuid,pwdConfirm)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (bean.getCode() == 100) {
                            PreferenceUtils.putString("userPhone",phone);
                            go("/activity/MainActivity");
                            activity.finish();
                        } else {
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failures toast the message and keep the screen open for another try.
                        toast(message);

                    }
                });
    }

    public void go(String url) {
        startActivity(url);
    }

}
