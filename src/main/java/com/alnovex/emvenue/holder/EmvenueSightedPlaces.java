/*
 * Parcelable wrapper around one place_name string, so instances can be passed through a Bundle or
 * Intent.
 */
package com.alnovex.emvenue.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvenueSightedPlaces implements Parcelable {

    String place_name;

    /**
     * Reads back the one string that writeToParcel writes; if fields are added, reads and writes
     * must keep the same order.
     */
    public EmvenueSightedPlaces(Parcel in) {
        place_name = in.readString();
    }

    public EmvenueSightedPlaces() {

    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances and
     * arrays from a parcel.
     */
    public static final Creator<EmvenueSightedPlaces> CREATOR = new Creator<EmvenueSightedPlaces>() {
        @Override
        public EmvenueSightedPlaces createFromParcel(Parcel in) {
            return new EmvenueSightedPlaces(in);
        }

        @Override
        public EmvenueSightedPlaces[] newArray(int size) {
            return new EmvenueSightedPlaces[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(place_name);
    }
}
