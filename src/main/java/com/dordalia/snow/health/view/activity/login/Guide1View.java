package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 引导界面1 */
public interface Guide1View extends BaseView {}
