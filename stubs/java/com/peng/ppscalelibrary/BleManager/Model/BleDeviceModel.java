// Stand-in for the body-fat scale SDK's (com.peng.ppscalelibrary) scale description, written from
// the project's callers (BmiActivity, bmi.DBManager pass it on without reading it): the scale's
// address and advertised name.
package com.peng.ppscalelibrary.BleManager.Model;

public class BleDeviceModel {

    public String deviceMac;
    public String deviceName;

    public BleDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }
}
