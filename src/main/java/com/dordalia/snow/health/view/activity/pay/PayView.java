/*
 * Payment view contract that adds no methods to BaseView.
 */
package com.dordalia.snow.health.view.activity.pay;

import com.dordalia.snow.health.base.BaseView;

public interface PayView extends BaseView {
}
