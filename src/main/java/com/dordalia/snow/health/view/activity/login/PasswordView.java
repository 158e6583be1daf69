/*
 * Create-password view contract whose only added callback, tip, passes a message string.
 */
package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 创建密码 */
public interface PasswordView extends BaseView {
    void tip(String msg);
}
