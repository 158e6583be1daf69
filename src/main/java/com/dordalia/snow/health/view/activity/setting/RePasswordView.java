package com.dordalia.snow.health.view.activity.setting;

import com.dordalia.snow.health.base.BaseView;

/**
 * 修改密码
 *
 */
public interface RePasswordView extends BaseView {

    /**
     * 描述：获取短信验证码后的回调.
     *
     */
    void tip(String message);

    /***
     * 描述：获取验证码倒计时.
     *
     */
    void second(String second);
}
