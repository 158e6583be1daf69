// Stand-in for the ECG device SDK's (com.borsam) data callback, written from the project's callers
// (HeartDateActivity overrides every method and calls super.onDataChanged). A class whose methods
// do nothing, so a caller overrides only what it needs. BorsamDevice.getData calls it on the main
// thread.
package com.borsam.ble.callback;

import com.borsam.blecore.exception.BleException;

public class SimpleBorsamBleDataCallback {

    /** The device accepted the request and starts streaming. */
    public void onDataSuccess() {
    }

    /** The request failed, e.g. because the device is not connected. */
    public void onDataFailure(BleException exception) {
    }

    /** Seconds of ECG recorded so far, reported as samples arrive. */
    public void onDataProgress(float progress) {
    }

    /** One raw chunk as it arrived, in the layout of BorsamDevice.getRecordData. */
    public void onDataChanged(byte[] ecg) {
    }
}
