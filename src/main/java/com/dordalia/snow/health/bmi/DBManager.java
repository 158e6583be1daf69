package com.dordalia.snow.health.bmi;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the body-fat scales bound to this app. The app binds none, so the list stays empty and
 * the scale search accepts any scale.
 */
public class DBManager {

    private static DBManager manager;

    public static synchronized DBManager manager() {
        if (manager == null) {
            manager = new DBManager();
        }
        return manager;
    }

    public List<BleDeviceModel> getDeviceList() {
        return new ArrayList<>();
    }
}
