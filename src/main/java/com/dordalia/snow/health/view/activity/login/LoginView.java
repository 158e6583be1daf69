package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

/** @Description: 登录 */
public interface LoginView extends BaseView {
    /**
     * loginSuccess carries the user's uuid, while sendMsg reports only a boolean outcome.
     */
    void loginSuccess(String uuid);

    void tip(String msg);

    void sendMsg(boolean isSuccess);
}
