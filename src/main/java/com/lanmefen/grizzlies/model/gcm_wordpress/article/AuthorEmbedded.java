/*
 * Author id and name, made Parcelable so the author can travel inside an article's Parcel; the id
 * defaults to 0 and the name to null when absent.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article's author.
 */
public class AuthorEmbedded implements Parcelable {
    private int id;
    private String name;

    public AuthorEmbedded() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second; the Parcel constructor must read them in this
        // same order, or the values would be misread.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected AuthorEmbedded(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<AuthorEmbedded> CREATOR = new Creator<AuthorEmbedded>() {
        @Override
        public AuthorEmbedded createFromParcel(Parcel source) {
            return new AuthorEmbedded(source);
        }

        @Override
        public AuthorEmbedded[] newArray(int size) {
            return new AuthorEmbedded[size];
        }
    };
}
