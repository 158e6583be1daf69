/*
 * Blood pressure measurement view contract whose one added callback, showTip, passes a message
 * string.
 */
package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * 血压测量
 */
public interface BloodView extends BaseView {
    void showTip(String msg);
}
