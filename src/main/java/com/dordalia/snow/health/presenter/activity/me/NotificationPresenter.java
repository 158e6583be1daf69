/*
 * Loads the user's notifications and delivers the item list and total count to the view. Three
 * outcomes can reach the view. onSuccess is called on code 100, and onError with the code and
 * message on any other code. onFail is called for request failures, and also when no uuid is
 * stored, in which case no request is sent.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.NotificationView;

import java.util.ArrayList;

public class NotificationPresenter extends BasePresenter<NotificationView> {
    public NotificationPresenter(NotificationView view) {
        super(view);
    }

    public void getNotificationMessage() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        FlyLog.d("getNotificationMessage:" + uuid);
        // The braceless if covers the whole chained request. The matching else below reports uuid
        // null through onFail.
        if (!TextUtils.isEmpty(uuid))
            RetrofitUtil.getInstance().getApi()
                    .NotificationMessage("Android", token, uuid)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean bean) {
                            if (view != null) {
                                if (bean.getCode() == 100) {
                                    // The list's size is logged before the list and count are
                                    // handed to the view.
                                    ArrayList dataList = bean.getData().getDataList();
                                    FlyLog.d("getNotificationMessage:" + dataList.size());
                                    view.get().onSuccess(dataList, bean.getData().getCount());
                                } else {
                                    // Error text is the code, a colon, then the message, the same
                                    // format the collection loader uses.
                                    view.get().onError(bean.getCode() + ":" + bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            if (view != null) {
                                view.get().onFail(message);
                            }
                        }
                    });
        else {
            if (view != null) {
                view.get().onFail("uuid null");
            }
        }
    }
}
