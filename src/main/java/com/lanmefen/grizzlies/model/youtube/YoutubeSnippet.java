/*
 * Holds a video's snippet data and passes it between Android components as a Parcelable. The
 * thumbnails are nested as a Parcelable of their own and the tags travel as a string list.
 * getImage picks one thumbnail address for display. The sequence of writes and the sequence of
 * reads must match field by field.
 */
package com.lanmefen.grizzlies.model.youtube;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title, description, publishing date, thumbnails and tags of a video.
 */
public class YoutubeSnippet implements Parcelable {
    private String publishedAt;
    private String channelId;
    private String title;
    private String description;
    /**
     * May be null; getImage then returns null instead of failing.
     */
    private YoutubeThumbnails thumbnails;
    private List<String> tags;

    public YoutubeSnippet() {
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public YoutubeThumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(YoutubeThumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /** The address of the medium thumbnail, else of the default one. */
    public String getImage() {
        if (thumbnails == null) {
            return null;
        }
        // When both addresses exist the medium one is used; when neither exists the result is
        // null.
        return thumbnails.getMediumUrl() != null ? thumbnails.getMediumUrl() : thumbnails.getDefUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.publishedAt);
        dest.writeString(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // writeParcelable records the object's class together with its data so the reader can
        // recreate the right type; a null value is allowed and reads back as null.
        dest.writeParcelable(this.thumbnails, flags);
        // A null tag list is written as null, and createStringArrayList then returns null rather
        // than an empty list.
        dest.writeStringList(this.tags);
    }

    protected YoutubeSnippet(Parcel in) {
        this.publishedAt = in.readString();
        this.channelId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // The YoutubeThumbnails class loader is passed so that the nested object's class can be
        // found when it is recreated.
        this.thumbnails = in.readParcelable(YoutubeThumbnails.class.getClassLoader());
        this.tags = in.createStringArrayList();
    }

    public static final Creator<YoutubeSnippet> CREATOR = new Creator<YoutubeSnippet>() {
        @Override
        public YoutubeSnippet createFromParcel(Parcel source) {
            return new YoutubeSnippet(source);
        }

        @Override
        public YoutubeSnippet[] newArray(int size) {
            return new YoutubeSnippet[size];
        }
    };
}
