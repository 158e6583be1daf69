package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 添加地址界面的View层(要调接口)
 */

public interface AddAddressView extends BaseView {
}
