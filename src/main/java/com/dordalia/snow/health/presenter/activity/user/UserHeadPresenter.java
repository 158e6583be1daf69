/*
 * Sends a new avatar URL for the logged-in user to the server and reports the result with a fixed
 * toast rather than the server's message. It accepts any BaseView because it never calls back into
 * the view.
 */
package com.dordalia.snow.health.presenter.activity.user;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;

public class UserHeadPresenter extends BasePresenter<BaseView> {

    public UserHeadPresenter(BaseView view) {
        super(view);
    }

    //选择照片
    public void selectUserHead(){

    }

    // 修改头像
    public void submit(String headUrl){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        // headUrl is sent as given, after the platform tag, Token and uuid; nothing here uploads
        // an image, so the caller must supply a URL that already exists.
        RetrofitUtil.getInstance().getApi()
                .userHead("Android",token,uuid,headUrl)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        // Code 100 shows the success toast and any other code the failure toast;
                        // the screen stays open in both cases.
                        if (bean.getCode() == 100){
                           toast("设置成功");
                        }else {
                            toast("设置失败");
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
