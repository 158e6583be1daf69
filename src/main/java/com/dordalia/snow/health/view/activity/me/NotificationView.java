package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * 通知页面 View
 */
public interface NotificationView extends BaseView {

    /**
     * Delivers results with count; failures arrive through onFail or onError instead.
     */
    void onSuccess(List<ResultListBean> result, int count);

    void onFail(String errorMsg);

    void onError(String errorMsg);

}
