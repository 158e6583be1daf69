package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * 订单列表
 */
public interface OrderView extends BaseView {
}
