package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 用户头像界面的View层
 */

public interface UserHeadView extends BaseView {
}
