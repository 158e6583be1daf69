package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 启动页 */
public interface SplashView extends BaseView {}
