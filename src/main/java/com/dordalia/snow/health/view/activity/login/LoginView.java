package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 登录 */
public interface LoginView extends BaseView {
    /**
     * loginSuccess carries a message string, while sendMsg reports only a boolean outcome.
     */
    void loginSuccess(String msg);

    void tip(String msg);

    void sendMsg(boolean isSuccess);
}
