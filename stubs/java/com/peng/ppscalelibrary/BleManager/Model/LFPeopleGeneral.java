// Stand-in for the body-fat scale SDK's (com.peng.ppscalelibrary) measurement, written from the
// project's callers (BmiActivity reads lfWeightKg): one weight reading in kilograms.
package com.peng.ppscalelibrary.BleManager.Model;

public class LFPeopleGeneral {

    public double lfWeightKg;

    public LFPeopleGeneral(double lfWeightKg) {
        this.lfWeightKg = lfWeightKg;
    }
}
