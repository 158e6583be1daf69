package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 计划附加界面的View层(要调接口)
 */

public interface PlanPagerView extends BaseView {
}
