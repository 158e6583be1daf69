// Stand-in for the ECG device SDK's (com.borsam) BLE manager, written from the project's callers
// (TipActivity, TipPresenter, HeartDatePresenter, HeartDateActivity). It keeps the Application
// handed to init (BorsamHttp reads the cloud URL through it) and the scan rule, and scans for the
// stand-in ECG device "WeCardio STD": the device is reported once, shortly after the scan starts,
// if its name passes the rule; the scan ends after the rule's timeout. Every callback runs on the
// main thread through a Handler, so a Robolectric test drives a scan by advancing the clock.
package com.borsam.ble;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.borsam.ble.callback.BorsamBleScanCallback;
import com.borsam.blecore.scan.BleScanRuleConfig;
import com.borsam.device.BorsamDevice;

import java.util.ArrayList;
import java.util.List;

public class BorsamBleManager {

    /** The stand-in device's advertised name and its fixed address. */
    private static final String DEVICE_NAME = "WeCardio STD";
    private static final String DEVICE_ADDRESS = "C4:7F:51:0E:3A:27";
    /** Time from the start of a scan until the device's advertisement is seen. */
    private static final long ADVERTISE_DELAY = 1500L;

    private static final BorsamBleManager INSTANCE = new BorsamBleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    /** The running scan's callback, or null when no scan runs. */
    private BorsamBleScanCallback scanCallback;
    private final List<BorsamDevice> found = new ArrayList<>();

    public static BorsamBleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** The Application given to init, or null before init. */
    public Context getContext() {
        return application;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /**
     * May be called from any thread; the callback runs on the main thread. A scan that is still
     * running is stopped first, without calling back.
     */
    public void scan(final BorsamBleScanCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                stop();
                scanCallback = callback;
                found.clear();
                callback.onScanStarted(true);
                handler.postDelayed(advertise, ADVERTISE_DELAY);
                handler.postDelayed(timeout, scanRule.getScanTimeOut());
            }
        });
    }

    /** Stops the running scan without calling back. */
    public void cancelScan() {
        onMain(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private void stop() {
        handler.removeCallbacks(advertise);
        handler.removeCallbacks(timeout);
        scanCallback = null;
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (scanCallback == null || !scanRule.acceptsName(DEVICE_NAME)) {
                return;
            }
            BorsamDevice device = new BorsamDevice(DEVICE_NAME, DEVICE_ADDRESS);
            found.add(device);
            scanCallback.onScanning(device);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            BorsamBleScanCallback callback = scanCallback;
            List<BorsamDevice> result = new ArrayList<>(found);
            stop();
            if (callback != null) {
                callback.onScanFinished(result);
            }
        }
    };
}
