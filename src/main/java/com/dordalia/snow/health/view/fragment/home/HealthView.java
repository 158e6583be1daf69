package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Describe: 健康界面的View层(要调接口)
 */
public interface HealthView extends BaseView {

    /**
     * The title and sign are strings, the plan's buId is an int and its completion rate is a float.
     */
    void getAuditAndId(String title, int buId, String sign, float rate);
    void getOtherList(List<ResultListBean> list);
    void onFail(String msg);

    /**
     * Big-plan failures and errors use their own callbacks, separate from onFail.
     */
    void onBigPlanFail(String msg);

    void onBigPlanError(String msg);
}
