/*
 * Receives a BorsamDevice through addBorsamDevice, an address-change signal with no arguments, and
 * tip messages as strings.
 */
package com.dordalia.snow.health.view.activity.detection;

import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.base.BaseView;

public interface TipView extends BaseView {
    void addBorsamDevice(BorsamDevice borsamDevice);

    void onChangeBorsamDeviceAddress();

    void tip(String msg);
}
