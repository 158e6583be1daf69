package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: 个人健康
 */
public interface HealthView extends BaseView {
}
