package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * 实名认证
 */
public interface AuthenticationView extends BaseView {
    /** 提交成功 */
    void commitSuccess(String path);

    /** 提交失败 */
    void commitFail();
}
