/*
 * Gson maps media_details and source_url onto the camel-case fields. The nested caption and media
 * details are themselves Parcelable, so the whole media object can travel inside an article's
 * Parcel. The article's thumbnail lookup walks from mediaDetails into its sizes to find the image
 * address.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * An article's featured media: its caption (which may hold a video link) and its image sizes.
 */
public class Featuredmedia implements Parcelable {
    private int id;
    private Content caption;
    @SerializedName("media_details")
    private MediaDetails mediaDetails;
    @SerializedName("source_url")
    private String sourceUrl;

    public Featuredmedia() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Content getCaption() {
        return caption;
    }

    public void setCaption(Content caption) {
        this.caption = caption;
    }

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public void setMediaDetails(MediaDetails mediaDetails) {
        this.mediaDetails = mediaDetails;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeParcelable records the class name before each nested object and writes a marker for
        // null, so a missing caption or missing media details comes back as null.
        dest.writeParcelable(this.caption, flags);
        dest.writeParcelable(this.mediaDetails, flags);
        dest.writeString(this.sourceUrl);
    }

    protected Featuredmedia(Parcel in) {
        this.id = in.readInt();
        // The class loaders let the nested types be found when the object is unparcelled; the
        // reads follow writeToParcel's order of id, caption, media details, then address.
        this.caption = in.readParcelable(Content.class.getClassLoader());
        this.mediaDetails = in.readParcelable(MediaDetails.class.getClassLoader());
        this.sourceUrl = in.readString();
    }

    public static final Creator<Featuredmedia> CREATOR = new Creator<Featuredmedia>() {
        @Override
        public Featuredmedia createFromParcel(Parcel source) {
            return new Featuredmedia(source);
        }

        @Override
        public Featuredmedia[] newArray(int size) {
            return new Featuredmedia[size];
        }
    };
}
