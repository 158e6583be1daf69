package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 引导界面2 */
public interface Guide2View extends BaseView {}
