/*
 * Address and pixel size of an event logo, made Parcelable so it can travel inside a Parcel with
 * its event; the size fields stay 0 when unset, so a zero size means no size was given.
 */
package com.lanmefen.grizzlies.model.livestream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Logo of a livestream event.
 */
public class LivestreamLogo implements Parcelable {
    private String url;
    private int width;
    private int height;

    public LivestreamLogo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, int, int; the Parcel constructor reads them in the same order, and a
        // null address comes back as null.
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected LivestreamLogo(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcel machinery looks up to rebuild a logo; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<LivestreamLogo> CREATOR = new Creator<LivestreamLogo>() {
        @Override
        public LivestreamLogo createFromParcel(Parcel source) {
            return new LivestreamLogo(source);
        }

        @Override
        public LivestreamLogo[] newArray(int size) {
            return new LivestreamLogo[size];
        }
    };
}
