/*
 * Holds an article's embedded author and featured-media lists as Parcelable data. Gson fills the
 * two lists from the JSON keys named in the annotations, and writeToParcel and the Parcel
 * constructor move them in the same order, author first.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Embedded implements Parcelable {


    @SerializedName("author")
    private List<AuthorEmbedded> author;
    /**
     * A Java field name cannot contain this key's colon, so the annotation maps the key onto
     * featuredmedia.
     */
    @SerializedName("wp:featuredmedia")
    private List<Featuredmedia> featuredmedia;

    public List<AuthorEmbedded> getAuthor() {
        return author;
    }

    public void setAuthor(List<AuthorEmbedded> author) {
        this.author = author;
    }

    public List<Featuredmedia> getFeaturedmedia() {
        return featuredmedia;
    }

    public void setFeaturedmedia(List<Featuredmedia> featuredmedia) {
        this.featuredmedia = featuredmedia;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and createTypedArrayList returns null for it,
        // so a missing list stays null after a round trip.
        dest.writeTypedList(this.author);
        dest.writeTypedList(this.featuredmedia);
    }

    public Embedded() {
    }

    protected Embedded(Parcel in) {
        this.author = in.createTypedArrayList(AuthorEmbedded.CREATOR);
        this.featuredmedia = in.createTypedArrayList(Featuredmedia.CREATOR);
    }

    public static final Parcelable.Creator<Embedded> CREATOR = new Parcelable.Creator<Embedded>() {
        @Override
        public Embedded createFromParcel(Parcel source) {
            return new Embedded(source);
        }

        @Override
        public Embedded[] newArray(int size) {
            return new Embedded[size];
        }
    };
}
