/*
 * Submits a changed display name for the logged-in user with the stored Token and uuid. It toasts
 * the server message and closes the screen only when the reply code is 100.
 */
package com.dordalia.snow.health.presenter.activity.user;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.user.ReNameView;

public class ReNamePresenter extends BasePresenter<ReNameView> {

    public ReNamePresenter(ReNameView view) {
        super(view);
    }

    /**
     * 修改姓名
     */
    public void reName(String name){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        // Only an exactly empty string is skipped, silently and with no toast; a name made of
        // spaces is still sent.
        if ("".equals(name)){
            return;
        }
        RetrofitUtil.getInstance().getApi()
                .reName("Android",token,uuid,name)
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
