/*
 * Submits a new email address for the logged-in user, sending the platform tag, the stored Token
 * and uuid, and the email. The value is sent as given, with no local empty or format check. The
 * server message is always toasted, and the screen closes only on reply code 100.
 */
package com.dordalia.snow.health.presenter.activity.user;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.user.EmailView;

public class EmailPresenter extends BasePresenter<EmailView> {

    public EmailPresenter(EmailView view) {
        super(view);
    }

    /**
     * 修改邮箱
     */
    public void email(String email){
        // Token and uuid are read at call time from preferences, so they reflect the current
        // login.
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .email("Android",token,uuid,email)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        if (bean.getCode() == 100){
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
