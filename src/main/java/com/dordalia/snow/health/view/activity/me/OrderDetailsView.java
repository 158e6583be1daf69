package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * 订单详情
 */
public interface OrderDetailsView extends BaseView {
}
