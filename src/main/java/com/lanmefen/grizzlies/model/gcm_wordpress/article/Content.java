/*
 * Single-string holder that nests as a Parcelable in the article and in its featured media.
 * rendered is stored as received, HTML included, and getItemTitle strips the title's copy to plain
 * text.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rendered WordPress text field (title, content, excerpt, caption).
 */
public class Content implements Parcelable {
    private String rendered;

    public Content() {
    }

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null rendered string is written as null and read back as null.
        dest.writeString(this.rendered);
    }

    protected Content(Parcel in) {
        this.rendered = in.readString();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
