/*
 * Gson fills the three strings by their JSON names. The IImage methods give the title, or the alt
 * text when the title is null, as the description. They return the one source address for both the
 * large and the mobile size. Parcel writing and reading go field by field in one shared order,
 * which must stay matched.
 */
package com.lanmefen.grizzlies.model.fedex;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.ui.share.IImage;

/**
 * An image of the arena's galleries and news: its address, alt text and title; ordered by address.
 */
public class FedexImage implements IImage, Comparable<FedexImage>, Parcelable {
    @SerializedName("src")
    private String src;
    @SerializedName("alt")
    private String alt;
    @SerializedName("title")
    private String title;

    public FedexImage() {
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        // Only a null title falls back to alt; an empty title is returned as it is.
        return title != null ? title : alt;
    }

    @Override
    public String getLargeSizeUrl() {
        return src;
    }

    @Override
    public String getMobileSizeUrl() {
        return src;
    }

    @Override
    public int compareTo(FedexImage other) {
        // Null addresses compare as the empty string, so an image without src sorts before any
        // image that has one. For example, src "a" against a null src gives "a".compareTo("") = 1.
        // A null other is treated the same way instead of throwing.
        String a = src != null ? src : "";
        String b = other != null && other.src != null ? other.src : "";
        return a.compareTo(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
        dest.writeString(this.alt);
        dest.writeString(this.title);
    }

    /**
     * Must read in writeToParcel's order; a new field has to go at the same place in both methods.
     */
    protected FedexImage(Parcel in) {
        this.src = in.readString();
        this.alt = in.readString();
        this.title = in.readString();
    }

    public static final Creator<FedexImage> CREATOR = new Creator<FedexImage>() {
        @Override
        public FedexImage createFromParcel(Parcel source) {
            return new FedexImage(source);
        }

        @Override
        public FedexImage[] newArray(int size) {
            return new FedexImage[size];
        }
    };
}
