/*
 * Plan info view contract in which getPlanInfo hands over the plan entries as an ArrayList of
 * ResultListBean.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

public interface PlanInfoView extends BaseView {
    void getPlanInfo(ArrayList<ResultListBean> list);

}
