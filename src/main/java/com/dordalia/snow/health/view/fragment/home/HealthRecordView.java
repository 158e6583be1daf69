package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 健康档案界面的View层(要调接口)
 */
public interface HealthRecordView extends BaseView {
}
