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
     * Scans for the bound ECG device on a new thread and hands a match to the view.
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
                        // Read again for every result, so a binding changed during the scan is
                        // picked up.
                        String borsamDeviceAddress = PreferenceUtils.getString("borsam_device_address");
                        // A device matches only if its name is "WeCardio STD" and its address
                        // equals the stored one.
                        if (borsamDevice.getName().equals("WeCardio STD") && borsamDeviceAddress.equals(borsamDevice.getAddress())) {
                            if (view != null) {
                                view.get().connect(borsamDevice);
                            }
                            // Stops the scan once the bound device is found.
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
     * Eight key/value pairs are forwarded unchanged, so each key must precede its value.
     */
    public void go(String path, String key1, int id, String key2, String bu_id,
                   String key3, String type, String key4, String routeId, String key5,
         String heartType, String key6, int branchAdapter,String key7,String mHeight,String key8,int distance)
    {
        startActivity(path, key1, id, key2, bu_id,
                key3, type, key4, routeId, key5,
                heartType, key6, branchAdapter,key7,mHeight,key8,distance);
    }
    public void go(String path, String key1, int extra_id, String key2, String extra_uuid,
                   String key3, BleHeart heart, String key4, int heartType, String key5,
                   int startDetection,String key6,String time,String key7,int show,String key8,byte[] key9) {
        startActivity(path, key1, extra_id, key2, extra_uuid,
                key3, heart, key4, heartType, key5,
                startDetection, key6, time, key7,
                show,key8,key9);
    }
}
