package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: 设置
 */
public interface SettingView extends BaseView {
}
