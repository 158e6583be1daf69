package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Describe: 健康界面的View层(要调接口)
 */
public interface HealthView extends BaseView {

    /**
     * The two audit states are strings, the report id is an int and the draft budget is a float.
     */
    void getAuditAndId(String reportAudit, int reportId, String draftAudit, float draftBudget);
    void getOtherList(List<ResultListBean> list);
    void onFail(String msg);

    /**
     * Big-plan failures and errors use their own callbacks, separate from onFail.
     */
    void onBigPlanFail(String msg);

    void onBigPlanError(String msg);
}
