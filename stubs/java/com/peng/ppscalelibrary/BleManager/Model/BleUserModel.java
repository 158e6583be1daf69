// Stand-in for the body-fat scale SDK's (com.peng.ppscalelibrary) user settings, written from the
// project's callers (BmiActivity reads unit; bmi.DataUtil makes it; bmi.PPUtil formats by it): the
// unit the user reads weights in.
package com.peng.ppscalelibrary.BleManager.Model;

public class BleUserModel {

    public static final int UNIT_KG = 0;
    public static final int UNIT_LB = 1;
    /** The Chinese jin, 0.5 kg. */
    public static final int UNIT_JIN = 2;

    public int unit;

    public BleUserModel(int unit) {
        this.unit = unit;
    }
}
