/*
 * Aerobic exercise view contract that signals commit success and a request to close the page.
 */
package com.dordalia.snow.health.view.activity.pay;

import com.dordalia.snow.health.base.BaseView;

public interface AerobicExerciseView extends BaseView {

    /** 提交成功 */
    void onCommitSuccess();


    /** 跳转关闭页面 */
    void finishView();
}
