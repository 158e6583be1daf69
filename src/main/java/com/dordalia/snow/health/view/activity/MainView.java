package com.dordalia.snow.health.view.activity;

import com.dordalia.snow.health.base.BaseView;

/** @Description: APP主页 */
public interface MainView extends BaseView {}
