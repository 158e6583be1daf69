/*
 * Holds the face_url and face_thumb strings returned as the payload of Api.uploadFace, and
 * implements Parcelable so it can travel between Android components.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

import android.os.Parcel;
import android.os.Parcelable;

public class Face implements Parcelable {
    @Override
    public String toString() {
        return "Face{" +
                "face_url='" + face_url + '\'' +
                ", face_thumb='" + face_thumb + '\'' +
                '}';
    }

    private String face_url;
    private String face_thumb;

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_thumb() {
        return face_thumb;
    }

    public void setFace_thumb(String face_thumb) {
        this.face_thumb = face_thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes face_url, then face_thumb; the Parcel constructor reads them back in this exact
     * order, so any new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.face_url);
        dest.writeString(this.face_thumb);
    }

    public Face() {
    }

    protected Face(Parcel in) {
        this.face_url = in.readString();
        this.face_thumb = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<Face> CREATOR = new Parcelable.Creator<Face>() {
        @Override
        public Face createFromParcel(Parcel source) {
            return new Face(source);
        }

        @Override
        public Face[] newArray(int size) {
            return new Face[size];
        }
    };
}
