// Stand-in for the ECG device SDK's (com.borsam) battery read callback, written from the project's
// callers (HeartDateActivity). Called on the main thread.
package com.borsam.ble.callback;

import com.borsam.blecore.exception.BleException;

public interface BatteryCallback {

    void onError(BleException exception);

    /** battery is the charge left, in percent. */
    void onSuccess(int battery);
}
