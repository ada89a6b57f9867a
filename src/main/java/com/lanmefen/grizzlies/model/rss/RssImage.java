/*
 * Holds the href of a podcast image, which PodcastItem reads for its image and thumbnail URLs, and
 * parcels that single string so it can be nested inside a parcelled PodcastItem.
 */
package com.lanmefen.grizzlies.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

public class RssImage implements Parcelable {

    private String href;

    public String getHref() {
        return href;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    public RssImage() {
    }

    protected RssImage(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<RssImage> CREATOR = new Parcelable.Creator<RssImage>() {
        @Override
        public RssImage createFromParcel(Parcel source) {
            return new RssImage(source);
        }

        @Override
        public RssImage[] newArray(int size) {
            return new RssImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
