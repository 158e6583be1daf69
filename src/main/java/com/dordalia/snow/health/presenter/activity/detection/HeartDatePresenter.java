/*
 * Looks for the user's saved heart monitor over Bluetooth LE and opens heart-data screens with
 * many extras. scanDevice starts a BorsamBleManager scan from a new thread. Each reported device
 * is checked by name and against the address saved under "borsam_device_address", and a match is
 * handed to the view's connect, which ends the scan. The go overloads only forward eight key and
 * value pairs to BasePresenter.startActivity.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import com.borsam.ble.BorsamBleManager;
import com.borsam.ble.callback.BorsamBleScanCallback;
import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.detection.HeartDateView;

import java.util.List;

public class HeartDatePresenter extends BasePresenter<HeartDateView> {
    public HeartDatePresenter(HeartDateView view) {
        super(view);
    }

    /**
     * The thread only starts the scan; the callbacks below are delivered by BorsamBleManager.
     */
    public void scanDevice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BorsamBleManager.getInstance().scan(new BorsamBleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        FlyLog.d("TipActivity: onScanStarted:" + success);
                    }

                    @Override
                    public void onScanning(BorsamDevice borsamDevice) {
                        FlyLog.d("TipActivity: borsamDevice:" + borsamDevice.toString());
                        // The preference is read again for each device, so an address saved during
                        // the scan applies from the next reported device on.
                        String borsamDeviceAddress = PreferenceUtils.getString("borsam_device_address");
                        // Both the model name "WeCardio STD" and the saved address must match; a
                        // device of that model with another address is only logged.
                        if (borsamDevice.getName().equals("WeCardio STD") && borsamDeviceAddress.equals(borsamDevice.getAddress())) {
                            if (view != null) {
                                view.get().connect(borsamDevice);
                            }
                            // Cancelling right after connect stops the scan once the saved device
                            // is found.
                            BorsamBleManager.getInstance().cancelScan();
                        }
                    }

                    @Override
                    public void onScanFinished(List<BorsamDevice> borsamDevices) {
                        FlyLog.d("TipActivity:BLE list:" + borsamDevices.toString());
                        if (view != null) {

                        }
                    }
                });
            }
        }).start();
    }
    /**
     * The first overload carries int, string and int values; the second carries a BleHeart and a
     * byte array among its eight pairs.
     */
    public void go(String path, String key1, int value1, String key2, String value2,
                   String key3, String value3, String key4, String value4, String key5,
         String value5, String key6, int value6,String key7,String value7,String key8,int value8)
    {
        startActivity(path, key1, value1, key2, value2,
                key3, value3, key4, value4, key5,
                value5, key6, value6,key7,value7,key8,value8);
    }
    public void go(String path, String key1, int value1, String key2, String value2,
                   String key3, BleHeart value3, String key4, int value4, String key5,
                   int value5,String key6,String value6,String key7,int value7,String key8,byte[] value8) {
        startActivity(path, key1, value1, key2, value2,
                key3, value3, key4, value4, key5,
                value5, key6, value6, key7,
                value7,key8,value8);
    }
}
