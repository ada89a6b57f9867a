/*
 * One thumbnail's address and pixel size, passed between Android components as a Parcelable
 * written as a string followed by two ints. Width and height stay 0 when the source leaves them
 * out.
 */
package com.lanmefen.grizzlies.model.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thumbnail of a video.
 */
public class YoutubeImage implements Parcelable {
    private String url;
    private int width;
    private int height;

    public YoutubeImage() {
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
        // The Parcel constructor reads url, then width, then height in exactly this order;
        // changing one side without the other would mix up width and height without raising any
        // error.
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected YoutubeImage(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<YoutubeImage> CREATOR = new Creator<YoutubeImage>() {
        @Override
        public YoutubeImage createFromParcel(Parcel source) {
            return new YoutubeImage(source);
        }

        @Override
        public YoutubeImage[] newArray(int size) {
            return new YoutubeImage[size];
        }
    };
}
