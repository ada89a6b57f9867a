/*
 * An image rendition: an optional Size and a URL. It can be passed through a Parcel field by
 * field.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class Raw implements Parcelable {
    private Size size;
    private String url;

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, size then url, must match the reads in the Parcel constructor.
        dest.writeParcelable(this.size, flags);
        dest.writeString(this.url);
    }

    public Raw() {
    }

    protected Raw(Parcel in) {
        this.size = in.readParcelable(Size.class.getClassLoader());
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Raw> CREATOR = new Parcelable.Creator<Raw>() {
        @Override
        public Raw createFromParcel(Parcel source) {
            return new Raw(source);
        }

        @Override
        public Raw[] newArray(int size) {
            return new Raw[size];
        }
    };
}
