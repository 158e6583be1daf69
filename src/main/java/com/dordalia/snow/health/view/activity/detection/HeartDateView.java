/*
 * ECG data view contract whose single callback, connect, receives a BorsamDevice instance.
 */
package com.dordalia.snow.health.view.activity.detection;

import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.base.BaseView;

/**
 * @Description:  心电数据
 */
public interface HeartDateView extends BaseView {

    void connect(BorsamDevice borsamDevice);
}
