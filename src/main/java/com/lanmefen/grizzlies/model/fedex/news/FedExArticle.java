/*
 * News article model that Gson fills from keys such as "Nid", "Title" and "Body", or that is
 * rebuilt from a Parcel. It can be shown as a home-feed item. Equality and hashing cover all seven
 * fields, so two separately built copies of the same article compare equal and can replace each
 * other in hash-based collections.
 */
package com.lanmefen.grizzlies.model.fedex.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.fedex.FedexImage;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;

import java.util.Objects;

@SuppressWarnings("unused")
public class FedExArticle implements Parcelable, FedExHomeItem {

    /**
     * The JSON key "Nid" is stored as id. setId is the only setter; the other fields are filled by
     * Gson or by the Parcel constructor.
     */
    @SerializedName("Nid")
    private String id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Event Type")
    private String type;

    @SerializedName("Thumbnail")
    private FedexImage thumbnail;

    @SerializedName("Body")
    private String body;

    @SerializedName("Post date")
    private String date;

    @SerializedName("Event SubType")
    private String subtype;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public FedexImage getThumbnail() {
        return thumbnail;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match the Parcel
        // constructor's reads. The thumbnail is nested as a Parcelable between type and body.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(subtype);
    }


    public FedExArticle() {
    }

    protected FedExArticle(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        // The FedexImage class loader lets the nested thumbnail be recreated through its own
        // CREATOR.
        thumbnail = in.readParcelable(FedexImage.class.getClassLoader());
        body = in.readString();
        date = in.readString();
        subtype = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class check instead of instanceof, so a subclass instance never equals a
        // FedExArticle.
        if (o == null || getClass() != o.getClass()) return false;

        FedExArticle that = (FedExArticle) o;

        // Compares every field null-safely, so two articles whose ids are both null can still be
        // equal when their other fields match.
        return Objects.equals(id, that.id) &&
                Objects.equals(title, that.title) &&
                Objects.equals(type, that.type) &&
                Objects.equals(thumbnail, that.thumbnail) &&
                Objects.equals(body, that.body) &&
                Objects.equals(date, that.date) &&
                Objects.equals(subtype, that.subtype);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal articles hash alike. Any
        // field added to equals must also be added here.
        return Objects.hash(id, title, type, thumbnail, body, date, subtype);
    }

    public static final Creator<FedExArticle> CREATOR = new Creator<FedExArticle>() {
        @Override
        public FedExArticle createFromParcel(Parcel in) {
            return new FedExArticle(in);
        }

        @Override
        public FedExArticle[] newArray(int size) {
            return new FedExArticle[size];
        }
    };
}
