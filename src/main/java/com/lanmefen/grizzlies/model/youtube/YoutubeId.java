/*
 * Holds a search result's kind and video id and passes them between Android components as a
 * Parcelable, always writing and reading kind first and videoId second.
 */
package com.lanmefen.grizzlies.model.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Id of a video in a search result.
 */
public class YoutubeId implements Parcelable {
    private String kind;
    private String videoId;

    public YoutubeId() {
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must mirror the Parcel constructor's reads; both fields are strings, so
        // swapping the order would not fail but would exchange kind and videoId on the receiving
        // side.
        dest.writeString(this.kind);
        dest.writeString(this.videoId);
    }

    protected YoutubeId(Parcel in) {
        this.kind = in.readString();
        this.videoId = in.readString();
    }

    public static final Creator<YoutubeId> CREATOR = new Creator<YoutubeId>() {
        @Override
        public YoutubeId createFromParcel(Parcel source) {
            return new YoutubeId(source);
        }

        @Override
        public YoutubeId[] newArray(int size) {
            return new YoutubeId[size];
        }
    };
}
