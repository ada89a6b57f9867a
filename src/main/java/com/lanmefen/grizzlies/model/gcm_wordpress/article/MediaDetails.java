/*
 * Width and height of the full image, plus the set of sized copies. The article's thumbnail lookup
 * goes through getSizes, which is null when no sizes were given. Both numbers default to 0 when
 * missing.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sizes of a featured image.
 */
public class MediaDetails implements Parcelable {
    private int width;
    private int height;
    private Sizes sizes;

    public MediaDetails() {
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

    public Sizes getSizes() {
        return sizes;
    }

    public void setSizes(Sizes sizes) {
        this.sizes = sizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints come first and the nested Sizes comes last; the Parcel constructor reads
        // them back in this order, using the Sizes class loader to rebuild the nested object or
        // null.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeParcelable(this.sizes, flags);
    }

    protected MediaDetails(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.sizes = in.readParcelable(Sizes.class.getClassLoader());
    }

    public static final Creator<MediaDetails> CREATOR = new Creator<MediaDetails>() {
        @Override
        public MediaDetails createFromParcel(Parcel source) {
            return new MediaDetails(source);
        }

        @Override
        public MediaDetails[] newArray(int size) {
            return new MediaDetails[size];
        }
    };
}
