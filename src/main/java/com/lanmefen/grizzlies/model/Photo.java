/*
 * Pair of image URLs, thumbnail and large, that can be parsed by Gson, parceled between Android
 * components or Java-serialized. Getters return "" for missing URLs.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable, Parcelable {
    @SerializedName(value = "thumb")
    private String thumb;
    @SerializedName(value = "large")
    private String large;

    public Photo() {
    }

    public Photo(String thumb, String large) {
        this.thumb = thumb;
        this.large = large;
    }

    /**
     * Reads thumb then large, the order writeToParcel writes them; swapping either side swaps the
     * two URLs.
     */
    protected Photo(Parcel in) {
        thumb = in.readString();
        large = in.readString();
    }

    /**
     * True only when both URLs are null or empty, so a photo with just a thumbnail is not empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(large) && TextUtils.isEmpty(thumb);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeString(large);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public String getLarge() {
        return large == null ? "" : large;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "thumb='" + thumb + '\'' +
                ", large='" + large + '\'' +
                '}';
    }
}
