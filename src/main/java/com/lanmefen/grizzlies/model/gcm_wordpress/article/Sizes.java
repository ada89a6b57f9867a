/*
 * Holds a set of named image sizes, each a Thumbnail, which Gson maps from the JSON keys named in
 * the annotations. writeToParcel and the Parcel constructor move all six in the same order, so a
 * change to one must be mirrored in the other.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Sizes implements Parcelable {

    @SerializedName("thumbnail")
    private Thumbnail thumbnail;
    @SerializedName("medium")
    private Thumbnail medium;
    /**
     * The JSON key uses an underscore and the field is camel case, so this annotation connects
     * them.
     */
    @SerializedName("medium_large")
    private Thumbnail mediumLarge;
    @SerializedName("large")
    private Thumbnail large;
    @SerializedName("detail")
    private Thumbnail detail;
    @SerializedName("full")
    private Thumbnail full;

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public void setMedium(Thumbnail medium) {
        this.medium = medium;
    }

    public Thumbnail getMediumLarge() {
        return mediumLarge;
    }

    public void setMediumLarge(Thumbnail mediumLarge) {
        this.mediumLarge = mediumLarge;
    }

    public Thumbnail getLarge() {
        return large;
    }

    public void setLarge(Thumbnail large) {
        this.large = large;
    }

    public Thumbnail getDetail() {
        return detail;
    }

    public void setDetail(Thumbnail detail) {
        this.detail = detail;
    }

    public Thumbnail getFull() {
        return full;
    }

    public void setFull(Thumbnail full) {
        this.full = full;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any size missing from the JSON is null here; writeParcelable writes a null marker for it
        // and readParcelable returns null, so the gaps survive the round trip.
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.medium, flags);
        dest.writeParcelable(this.mediumLarge, flags);
        dest.writeParcelable(this.large, flags);
        dest.writeParcelable(this.detail, flags);
        dest.writeParcelable(this.full, flags);
    }

    /**
     * Leaves every size null until Gson or the setters fill it.
     */
    public Sizes() {
    }

    protected Sizes(Parcel in) {
        // Reads in writeToParcel's order; each call uses Thumbnail's class loader to find the
        // class recorded in the stream.
        this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
        this.medium = in.readParcelable(Thumbnail.class.getClassLoader());
        this.mediumLarge = in.readParcelable(Thumbnail.class.getClassLoader());
        this.large = in.readParcelable(Thumbnail.class.getClassLoader());
        this.detail = in.readParcelable(Thumbnail.class.getClassLoader());
        this.full = in.readParcelable(Thumbnail.class.getClassLoader());
    }

    public static final Parcelable.Creator<Sizes> CREATOR = new Parcelable.Creator<Sizes>() {
        @Override
        public Sizes createFromParcel(Parcel source) {
            return new Sizes(source);
        }

        @Override
        public Sizes[] newArray(int size) {
            return new Sizes[size];
        }
    };
}
