package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 邮箱界面的View层
 */

public interface EmailView extends BaseView {
}
