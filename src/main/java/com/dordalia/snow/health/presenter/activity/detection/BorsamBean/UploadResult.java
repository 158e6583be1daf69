/*
 * Wraps the file_no string returned as the payload of Api.uploadFile and makes it Parcelable so it
 * can pass between Android components.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadResult implements Parcelable {

    private String file_no;

    public UploadResult() {
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "file_no='" + file_no + '\'' +
                '}';
    }

    /**
     * Null maps to "", so callers get a usable string even when the response lacked file_no.
     */
    public String getFile_no() {
        if (file_no == null)
            return "";
        return file_no;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw field, so a null file_no survives parcelling and the getter still turns it
     * into "" afterwards.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file_no);
    }

    protected UploadResult(Parcel in) {
        this.file_no = in.readString();
    }

    public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
