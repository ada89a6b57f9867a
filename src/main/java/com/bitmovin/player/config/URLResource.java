/*
 * Wraps a single URL string that is set at construction and has no setter. It parcels that string
 * for the private constructor, which CREATOR calls.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A URL Resource.
 *
 */
public class URLResource implements Parcelable {

    public static final Parcelable.Creator<URLResource> CREATOR = new Parcelable.Creator<URLResource>() {
        public URLResource createFromParcel(Parcel source) {
            return new URLResource(source);
        }

        public URLResource[] newArray(int size) {
            return new URLResource[size];
        }
    };

    private String url;

    public URLResource(String url) {
        this.url = url;
    }

    private URLResource(Parcel in) {
        // With no base class constructor to call, this string is the whole parcel, and a null URL
        // comes back as null.
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
