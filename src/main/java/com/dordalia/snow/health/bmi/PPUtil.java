package com.dordalia.snow.health.bmi;

import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;

import java.util.Locale;

/**
 * Turns a scale weight into the number shown and submitted, in the user's unit, with one
 * decimal and no unit text (BmiPresenter parses it as a number). For example 68.6 kg gives
 * "68.6", "151.2" in pounds and "137.2" in jin.
 */
public class PPUtil {

    public static String getWeight(int unit, double kg) {
        double weight;
        if (unit == BleUserModel.UNIT_LB) {
            weight = kg * 2.2046226;
        } else if (unit == BleUserModel.UNIT_JIN) {
            weight = kg * 2;
        } else {
            weight = kg;
        }
        return String.format(Locale.US, "%.1f", weight);
    }
}
