// Stand-in for the ECG device SDK's (com.borsam) connection callback, written from the project's
// callers (HeartDateActivity). BorsamDevice.connect calls it on the main thread; the stand-in
// device has no BluetoothGatt, so gatt is null.
package com.borsam.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.borsam.blecore.exception.BleException;
import com.borsam.device.BorsamDevice;

public interface BorsamBleGattCallback {

    void onStartConnect();

    void onConnectFail(BorsamDevice borsamDevice, BleException exception);

    void onConnectSuccess(BorsamDevice borsamDevice, BluetoothGatt gatt, int status);

    void onDisConnected(boolean isActiveDisConnected, BorsamDevice device, BluetoothGatt gatt, int status);
}
