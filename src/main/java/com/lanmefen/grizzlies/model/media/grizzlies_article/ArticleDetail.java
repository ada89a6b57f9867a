/*
 * Holds the article's strings together with two nested Parcelables, formatted and image, so the
 * whole article can be written to and read from one Parcel. The id is a string, unlike the int ids
 * of GCMWordpressArticleItem and AuthorEmbedded. body is stored unchanged, HTML included.
 */
package com.lanmefen.grizzlies.model.media.grizzlies_article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One team article: title, HTML body, dates and image.
 */
public class ArticleDetail implements Parcelable {
    private String id;
    private String title;
    private String body;
    private Formatted formatted;
    private ArticleImage image;

    public ArticleDetail() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Formatted getFormatted() {
        return formatted;
    }

    public void setFormatted(Formatted formatted) {
        this.formatted = formatted;
    }

    public ArticleImage getImage() {
        return image;
    }

    public void setImage(ArticleImage image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings come first, then the nested formatted and image objects through
        // writeParcelable, which writes a null marker when either one is missing.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeParcelable(this.formatted, flags);
        dest.writeParcelable(this.image, flags);
    }

    protected ArticleDetail(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        // The reads mirror writeToParcel exactly, and the Formatted and ArticleImage class loaders
        // let the nested objects be rebuilt. A field added to one side must be added at the same
        // place on the other.
        this.formatted = in.readParcelable(Formatted.class.getClassLoader());
        this.image = in.readParcelable(ArticleImage.class.getClassLoader());
    }

    public static final Creator<ArticleDetail> CREATOR = new Creator<ArticleDetail>() {
        @Override
        public ArticleDetail createFromParcel(Parcel source) {
            return new ArticleDetail(source);
        }

        @Override
        public ArticleDetail[] newArray(int size) {
            return new ArticleDetail[size];
        }
    };
}
