/*
 * Holds an RSS guid value and its isPermaLink flag as a Parcelable whose constructor reads the two
 * fields in the order writeToParcel writes them.
 */
package com.lanmefen.grizzlies.model.rss;

import android.os.Parcel;
import android.os.Parcelable;

public class RssGUID implements Parcelable {

    private String content;
    private boolean isPermaLink;

    public String getContent() {
        return content;
    }

    public boolean isPermaLink() {
        return isPermaLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // The boolean is packed as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(this.isPermaLink ? (byte) 1 : (byte) 0);
    }

    public RssGUID() {
    }

    protected RssGUID(Parcel in) {
        this.content = in.readString();
        this.isPermaLink = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RssGUID> CREATOR = new Parcelable.Creator<RssGUID>() {
        @Override
        public RssGUID createFromParcel(Parcel source) {
            return new RssGUID(source);
        }

        @Override
        public RssGUID[] newArray(int size) {
            return new RssGUID[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
