// Stand-in for the ECG device SDK's (com.borsam) scan callback, written from the project's callers
// (TipPresenter, HeartDatePresenter, HeartDateActivity). BorsamBleManager calls it on the main
// thread.
package com.borsam.ble.callback;

import com.borsam.device.BorsamDevice;

import java.util.List;

public interface BorsamBleScanCallback {

    void onScanStarted(boolean success);

    /** One device that passed the scan rule. */
    void onScanning(BorsamDevice borsamDevice);

    /** The scan timed out; the list holds every device found during it. */
    void onScanFinished(List<BorsamDevice> borsamDevices);
}
