/*
 * Forgot-password view contract: phone and code each take an error string, sendMsg takes a
 * boolean, and tip takes a message.
 */
package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 忘记密码 */
public interface ForgetView extends BaseView {
    void phone(String error);
    void code(String error);
    void sendMsg(boolean isSuccess);
    void tip(String msg);
}
