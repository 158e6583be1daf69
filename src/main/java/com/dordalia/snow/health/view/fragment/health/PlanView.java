/*
 * Declares the one callback through which a plan screen receives a list of BigPlanBean items.
 */
package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.BigPlanBean;

import java.util.ArrayList;

/**
 * Describe: 计划首页界面的View层(要调接口)
 */
public interface PlanView extends BaseView {
    void getBigPlan(ArrayList<BigPlanBean> list);
}
