// Stand-in for the body-fat scale SDK's (com.peng.ppscalelibrary) scale manager, written from the
// project's callers (BmiActivity). It stands for one scale, "Body Fat Scale" at a fixed address,
// with a person of 68.6 kg stepping on it when a search starts: the scale is found (deviceInfo),
// then reports a few live weights that settle towards 68.6 kg (progressData), then locks that
// weight (lockedData(data, device, false)). Every callback runs on the main thread through a
// Handler, with delays, so a Robolectric test drives a weighing by advancing the clock.
package com.peng.ppscalelibrary.BleManager.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.List;

public class BleManager {

    private static final String SCALE_MAC = "CF:E6:14:08:72:5B";
    private static final String SCALE_NAME = "Body Fat Scale";
    private static final double WEIGHT_KG = 68.6;
    /** Shares of the final weight shown while the reading settles. */
    private static final double[] SETTLING = {0.35, 0.78, 0.96, 1.012, 0.997};
    private static final long FOUND_DELAY = 1000L;
    private static final long STEP_DELAY = 400L;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BleDeviceModel scale = new BleDeviceModel(SCALE_MAC, SCALE_NAME);
    private BleDataProtocoInterface callback;

    private BleManager() {
    }

    public static synchronized BleManager shareInstance(Context context) {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Searches for a scale and weighs on it. searchAll: accept any scale; otherwise only the
     * scales in deviceList (by address). userModel is the user the weight belongs to.
     */
    public void searchDevice(boolean searchAll, List<BleDeviceModel> deviceList, BleUserModel userModel,
                             BleDataProtocoInterface callback) {
        stopSearch();
        if (!searchAll && !contains(deviceList)) {
            return;
        }
        this.callback = callback;
        handler.postDelayed(found, FOUND_DELAY);
        for (int i = 0; i < SETTLING.length; i++) {
            handler.postDelayed(new Reading(WEIGHT_KG * SETTLING[i], false), FOUND_DELAY + STEP_DELAY * (i + 1));
        }
        handler.postDelayed(new Reading(WEIGHT_KG, true), FOUND_DELAY + STEP_DELAY * (SETTLING.length + 1));
    }

    /**
     * Searches again after a locked weight. The scale is found again, but its load has not changed
     * since it locked, so it sends no new weight.
     */
    public void reSearchDevice() {
        handler.removeCallbacksAndMessages(null);
        if (callback != null) {
            handler.postDelayed(found, FOUND_DELAY);
        }
    }

    public void stopSearch() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }

    private boolean contains(List<BleDeviceModel> deviceList) {
        if (deviceList != null) {
            for (BleDeviceModel model : deviceList) {
                if (SCALE_MAC.equals(model.deviceMac)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final Runnable found = new Runnable() {
        @Override
        public void run() {
            callback.deviceInfo(scale);
        }
    };

    private class Reading implements Runnable {
        private final double kg;
        private final boolean locked;

        Reading(double kg, boolean locked) {
            this.kg = Math.round(kg * 10) / 10.0;
            this.locked = locked;
        }

        @Override
        public void run() {
            if (locked) {
                callback.lockedData(new LFPeopleGeneral(kg), scale, false);
            } else {
                callback.progressData(new LFPeopleGeneral(kg));
            }
        }
    }
}
