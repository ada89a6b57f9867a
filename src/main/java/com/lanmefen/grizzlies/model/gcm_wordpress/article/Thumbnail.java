/*
 * Address and pixel size of one sized image copy, with Gson mapping the source_url key onto
 * sourceUrl; width and height stay 0 when the JSON leaves them out.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * One size of a featured image.
 */
public class Thumbnail implements Parcelable {
    @SerializedName("source_url")
    private String sourceUrl;
    private int width;
    private int height;

    public Thumbnail() {
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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
        // Written as string, int, int; the Parcel constructor must read them in the same order,
        // and a null address is carried through as null.
        dest.writeString(this.sourceUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Thumbnail(Parcel in) {
        this.sourceUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcel machinery looks up to rebuild a Thumbnail, and
     * newArray sizes the arrays it fills.
     */
    public static final Creator<Thumbnail> CREATOR = new Creator<Thumbnail>() {
        @Override
        public Thumbnail createFromParcel(Parcel source) {
            return new Thumbnail(source);
        }

        @Override
        public Thumbnail[] newArray(int size) {
            return new Thumbnail[size];
        }
    };
}
