package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * 血压录入
 */
public interface BloodInfoView extends BaseView {
}
