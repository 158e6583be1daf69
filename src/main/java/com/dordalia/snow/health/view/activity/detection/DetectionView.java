package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * 智能检测
 */
public interface DetectionView extends BaseView {
}
