/*
 * Describes one podcast episode's audio enclosure. Gson fills it from the feed's url, type and
 * length keys through @SerializedName, and it is passed between Android components as a Parcelable
 * whose three strings always travel in the order url, type, length.
 */
package com.lanmefen.grizzlies.model.rss;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The audio enclosure of a podcast episode.
 */
public class MediaSource implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;
    /**
     * Length is kept as the feed's text, so nothing is parsed here: a missing value stays null and
     * a non-numeric one is kept exactly as given.
     */
    @SerializedName("length")
    private String length;

    public MediaSource() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; all three fields are strings, so a
        // mismatch would not fail but would hand the values to the wrong fields.
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.length);
    }

    protected MediaSource(Parcel in) {
        this.url = in.readString();
        this.type = in.readString();
        this.length = in.readString();
    }

    public static final Creator<MediaSource> CREATOR = new Creator<MediaSource>() {
        @Override
        public MediaSource createFromParcel(Parcel source) {
            return new MediaSource(source);
        }

        @Override
        public MediaSource[] newArray(int size) {
            return new MediaSource[size];
        }
    };
}
