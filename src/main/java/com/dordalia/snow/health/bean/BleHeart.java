/*
 * Wraps one BorsamDevice so it can be passed between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same single field in the same order, and CREATOR rebuilds
 * the wrapper through that constructor.
 */
package com.dordalia.snow.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.borsam.device.BorsamDevice;

/**
 * Carries the chosen ECG device from screen to screen as a Parcelable extra
 * ("heart_borsamDevice").
 */
public class BleHeart implements Parcelable {

    public BorsamDevice device;

    public BleHeart(BorsamDevice device) {
        this.device = device;
    }

    protected BleHeart(Parcel in) {
        // Passes BorsamDevice's own class loader so readParcelable can resolve that library class
        // while unparcelling.
        device = in.readParcelable(BorsamDevice.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleHeart> CREATOR = new Creator<BleHeart>() {
        @Override
        public BleHeart createFromParcel(Parcel in) {
            return new BleHeart(in);
        }

        @Override
        public BleHeart[] newArray(int size) {
            return new BleHeart[size];
        }
    };
}
