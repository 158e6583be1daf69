// Stand-in for the body-fat scale SDK's (com.peng.ppscalelibrary) data callback, written from the
// project's callers (BmiActivity implements all four). BleManager calls it on the main thread.
package com.peng.ppscalelibrary.BleManager.Interface;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

public interface BleDataProtocoInterface {

    /**
     * The scale locked its final weight. complete is true when a full body-composition
     * measurement follows the weight; the stand-in scale weighs only, so it sends false.
     */
    void lockedData(LFPeopleGeneral data, BleDeviceModel deviceModel, boolean complete);

    /** A live weight while the reading settles. */
    void progressData(LFPeopleGeneral dataModel);

    /** The scale was found. */
    void deviceInfo(BleDeviceModel deviceModel);

    /** A reading stored on the scale while no phone listened; the stand-in scale stores none. */
    void historyData(boolean deviceGeneral, LFPeopleGeneral peopleGeneral, String v);
}
