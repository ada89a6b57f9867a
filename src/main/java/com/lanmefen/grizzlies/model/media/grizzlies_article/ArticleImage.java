/*
 * Holds an article image's two addresses and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor both handle raw first and thumbnail second,
 * because a Parcel is read back strictly in sequence; CREATOR is what the platform calls to
 * rebuild one object or an array of them.
 */
package com.lanmefen.grizzlies.model.media.grizzlies_article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The image of a team article: full and thumbnail addresses.
 */
public class ArticleImage implements Parcelable {
    private String raw;
    private String thumbnail;

    public ArticleImage() {
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back as null; swapping these two
        // writes would silently swap raw and thumbnail on the receiving side.
        dest.writeString(this.raw);
        dest.writeString(this.thumbnail);
    }

    protected ArticleImage(Parcel in) {
        this.raw = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Creator<ArticleImage> CREATOR = new Creator<ArticleImage>() {
        @Override
        public ArticleImage createFromParcel(Parcel source) {
            return new ArticleImage(source);
        }

        @Override
        public ArticleImage[] newArray(int size) {
            return new ArticleImage[size];
        }
    };
}
