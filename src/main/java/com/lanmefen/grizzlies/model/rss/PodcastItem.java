/*
 * Represents one podcast episode: its audio enclosure, image and text fields, where the namespaced
 * author, duration and image keys are mapped by Gson's SerializedName. It can be passed between
 * Android components as a Parcelable, sorts newest first by its parsed publish date, and serves
 * both as a GrindCity home entry and as a shareable media item. Its audio and thumbnail URLs come
 * from the nested MediaSource and RssImage.
 */
package com.lanmefen.grizzlies.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;

import java.util.Date;
import java.util.Locale;

public class PodcastItem implements Parcelable, Comparable<PodcastItem>, GrindCityHomeModel, MediaSharable {

    /**
     * Audio source; getAudioUrl and getDeeplink read its URL, and both cope with it being null.
     */
    private MediaSource enclosure;
    private String link;
    private String description;
    private String title;
    /**
     * Kept as the raw string; compareTo parses it with an RFC 822 style pattern each time it runs.
     */
    private String pubDate;

    /**
     * Gson maps the namespaced key itunes:author onto this field, since the colon cannot appear in
     * a Java name.
     */
    @SerializedName("itunes:author")
    private String author;

    @SerializedName("itunes:duration")
    private String duration;

    @SerializedName("itunes:image")
    private RssImage image;

    public void setLink(String link){
        this.link = link;
    }

    public MediaSource getEnclosure() {
        return enclosure;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getAuthor() {
        return author;
    }

    public String getDuration() {
        return duration;
    }

    public RssImage getImage() {
        return image;
    }

    public String getImageUrl() {
        return image != null ? image.getHref() : null;
    }

    public String getAudioUrl() {
        return enclosure != null ? enclosure.getUrl() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back exactly;
        // reordering either side shifts every later value.
        dest.writeParcelable(this.enclosure, flags);
        dest.writeString(this.link);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.pubDate);
        dest.writeString(this.author);
        dest.writeString(this.duration);
        dest.writeParcelable(this.image, flags);
    }

    public PodcastItem() {
    }

    protected PodcastItem(Parcel in) {
        // Nested parcelables need their class loader to be recreated, and a null enclosure written
        // earlier reads back as null.
        this.enclosure = in.readParcelable(MediaSource.class.getClassLoader());
        this.link = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.pubDate = in.readString();
        this.author = in.readString();
        this.duration = in.readString();
        this.image = in.readParcelable(RssImage.class.getClassLoader());
    }

    @Override
    public String prepareShareTitle() {
        return title;
    }

    @Override
    public String getDeeplink() {
        // Unlike getAudioUrl, this falls back to an empty string rather than null when there is no
        // enclosure.
        return enclosure != null ? enclosure.getUrl() : "";
    }

    @Override
    public String getThumbnailUrl() {
        return image != null ? image.getHref() : null;
    }

    public static final Parcelable.Creator<PodcastItem> CREATOR = new Parcelable.Creator<PodcastItem>() {
        @Override
        public PodcastItem createFromParcel(Parcel source) {
            return new PodcastItem(source);
        }

        @Override
        public PodcastItem[] newArray(int size) {
            return new PodcastItem[size];
        }
    };

    @Override
    public int compareTo(PodcastItem podcastItem) {
        // Sorting is newest first because the argument's date is compared against this one: if
        // this item is a day older, the result is positive and it sorts after. A null argument
        // counts as equal.
        if (podcastItem != null) {
            String dateFormat = "EEE, dd MMM yyyy HH:mm:ss Z";
            Date podcastDate = DateHelper.getDate(podcastItem.pubDate, dateFormat, Locale.US);
            Date date = DateHelper.getDate(this.pubDate, dateFormat, Locale.US);
            return podcastDate.compareTo(date);
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PodcastItem item = (PodcastItem) o;

        // Only link, title and pubDate decide equality, matching hashCode, so two items that
        // differ only in description or audio are equal.
        if (link != null ? !link.equals(item.link) : item.link != null) return false;
        if (title != null ? !title.equals(item.title) : item.title != null) return false;
        return pubDate != null ? pubDate.equals(item.pubDate) : item.pubDate == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, and null fields
        // contribute 0.
        int result = link != null ? link.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (pubDate != null ? pubDate.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
