/*
 * The IImage methods pick an address with fallbacks: the large size prefers the raw original's
 * address, the mobile size prefers mobile, and both fall back to source. The description is the
 * caption, unchanged. Ordering compares source strings. The Parcel code writes the nested Raw
 * first and then the four strings, and reads them back in the same order.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanmefen.grizzlies.ui.share.IImage;

/**
 * An image of the team's media: the original (raw, with its size), the source, mobile and thumbnail addresses and a caption; ordered by source address.
 */
public class Image implements IImage, Comparable<Image>, Parcelable {
    private Raw raw;
    private String source;
    private String mobile;
    private String thumbnail;
    private String caption;

    public Image() {
    }

    public Raw getRaw() {
        return raw;
    }

    public void setRaw(Raw raw) {
        this.raw = raw;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getDescription() {
        return caption;
    }

    @Override
    public String getLargeSizeUrl() {
        // Falls back to source when raw is null or has no address; for example, raw present with a
        // null address and source "s" gives "s". Source itself may also be null.
        return raw != null && raw.getUrl() != null ? raw.getUrl() : source;
    }

    @Override
    public String getMobileSizeUrl() {
        // An empty mobile string is still returned; only null falls back to source.
        return mobile != null ? mobile : source;
    }

    @Override
    public int compareTo(Image other) {
        // A null source on either side compares as the empty string, so images without one sort
        // first, and a null other does not throw.
        String a = source != null ? source : "";
        String b = other != null && other.source != null ? other.source : "";
        return a.compareTo(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw goes first through writeParcelable, which also handles a null raw, so the
        // constructor must read it first too.
        dest.writeParcelable(this.raw, flags);
        dest.writeString(this.source);
        dest.writeString(this.mobile);
        dest.writeString(this.thumbnail);
        dest.writeString(this.caption);
    }

    protected Image(Parcel in) {
        this.raw = in.readParcelable(Raw.class.getClassLoader());
        this.source = in.readString();
        this.mobile = in.readString();
        this.thumbnail = in.readString();
        this.caption = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
