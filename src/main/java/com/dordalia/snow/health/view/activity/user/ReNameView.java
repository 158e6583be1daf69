package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 修改名字界面的View层
 */

public interface ReNameView extends BaseView {
}
