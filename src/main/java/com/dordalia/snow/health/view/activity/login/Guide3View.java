package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 引导界面3 */
public interface Guide3View extends BaseView {}
