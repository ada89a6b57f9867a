/*
 * Lists the VR layouts a video can have. Gson maps each one to a lowercase JSON name, and a Parcel
 * carries it as its ordinal int.
 */
package com.bitmovin.player.config.vr;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
/**
 * This Enum contains modes for VR Playback
 */
public enum VRContentType implements Parcelable{
    /**
     * Gson reads and writes these constants using the lowercase names given here, such as "sbs",
     * not the Java names.
     */
    @SerializedName("none")
    NONE,
    @SerializedName("sbs")
    SBS,
    @SerializedName("single")
    SINGLE,
    @SerializedName("tab")
    TAB;

    /**
     * Vr content type parcelable creator
     */
    public static final Creator<VRContentType> CREATOR = new Creator<VRContentType>() {
        @Override
        public VRContentType createFromParcel(Parcel in) {
            // Reading uses the ordinal that writeToParcel wrote, so both sides must share the same
            // constant order. An int outside 0..3 throws ArrayIndexOutOfBoundsException.
            return VRContentType.values()[in.readInt()];
        }

        @Override
        public VRContentType[] newArray(int size) {
            return new VRContentType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
