package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * 个人信息页面
 */
public interface UserInfoView extends BaseView {
    /** 更新用户信息 */
    void updateSuccess();

    /** 更新用户信息 */
    void userInfo(String photo, String name, String sex,
                  String birthday, String email, String authenticationState);
}
