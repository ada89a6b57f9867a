/*
 * Two int dimensions, made Parcelable so they can travel nested in a Parcel; both are 0 when never
 * set.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pixel size of an image.
 */
public class Size implements Parcelable {
    private int w;
    private int h;

    public Size() {
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width then height; the Parcel constructor reads them back in this order, so swapping
        // either side swaps the two values.
        dest.writeInt(this.w);
        dest.writeInt(this.h);
    }

    protected Size(Parcel in) {
        this.w = in.readInt();
        this.h = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcel machinery looks up to rebuild a Size.
     */
    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel source) {
            return new Size(source);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
