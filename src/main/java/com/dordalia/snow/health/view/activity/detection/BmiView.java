package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/** 身体参数评估 */
public interface BmiView extends BaseView {
    /**
     * bmi is a float, so fractional values reach the view unrounded.
     */
    void bmi(float bmi);
    void showTip(String msg);
}
