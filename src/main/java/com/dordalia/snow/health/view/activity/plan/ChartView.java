package com.dordalia.snow.health.view.activity.plan;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * Describe: 图形视图层
 */
public interface ChartView extends BaseView {
    /**
     * Hands the view a full replacement list for the chart, which is typed ArrayList, not List.
     */
    void chart(ArrayList<ResultListBean> list);
    /**
     * All five counts arrive as strings, so the implementer must parse any numbers it needs.
     */
    void chartType(String bpCount, String cardiacLoadCount, String completePlanCount, String heartRateCount, String appUseCount);
}
