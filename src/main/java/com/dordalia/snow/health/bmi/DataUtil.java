package com.dordalia.snow.health.bmi;

import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;

/**
 * Holds the scale user: weights are read in kilograms, which BmiPresenter needs for the BMI.
 */
public class DataUtil {

    private static DataUtil util;
    private final BleUserModel userModel = new BleUserModel(BleUserModel.UNIT_KG);

    public static synchronized DataUtil util() {
        if (util == null) {
            util = new DataUtil();
        }
        return util;
    }

    public BleUserModel getUserModel() {
        return userModel;
    }
}
