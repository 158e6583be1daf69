package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: CDK 界面
 */
public interface CdkView extends BaseView {

    /** 更新 CDK 按钮状态和提示语 */
    void updateBtnUI(int btnState,String message);

}
