/*
 * Declares the one callback through which a plan screen receives the user's plan list as result
 * beans.
 */
package com.dordalia.snow.health.view.activity.plan;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * 健康管理
 *
 */
public interface PlanManageView extends BaseView {

    void getUserPlanList(List<ResultListBean> localPlanList);
}
