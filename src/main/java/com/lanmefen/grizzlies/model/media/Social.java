/*
 * A social media post shown in several home feeds, holding its network type, text, links, media
 * URLs and creation time. getId and setId both use external_post_id, while the separate id field
 * is only parcelled and compared. Posts sort newest first by created_timestamp, and equality
 * covers every field. The type travels through a Parcel as its string value and is parsed back
 * with SOCIAL_TYPE.parseFromString.
 */
package com.lanmefen.grizzlies.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;
import com.lanmefen.grizzlies.ui.grizzlies.home.models.GrizzliesHomeModel;

import java.util.Objects;

public class Social implements Parcelable, GrizzliesHomeModel, FedExHomeItem, GrindCityHomeModel, Comparable<Social> {
    private SOCIAL_TYPE type;
    private String comment;
    private String permalink;
    private String external_post_id;
    private String post_image;
    private String post_video;
    private String id;
    private long created_timestamp;

    @Override
    public String getId() {
        // Never returns null; a missing external post id gives "".
        return external_post_id == null ? "" : external_post_id;
    }
    public void setId(String id) {
        // Sets external_post_id, which getId reads, not the id field.
        this.external_post_id = id;
    }

    public SOCIAL_TYPE getType() {
        return type;
    }

    public void setType(SOCIAL_TYPE type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public long getCreated_timestamp() {
        return created_timestamp;
    }

    public void setCreated_timestamp(long created_timestamp) {
        this.created_timestamp = created_timestamp;
    }

    public String getExternal_post_id() {
        return external_post_id;
    }

    public String getPost_video() {
        return post_video;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // type must be non-null here, or writeToParcel throws. The value is written as a string,
        // so unparcelling does not depend on enum order.
        dest.writeString(this.type.value);
        dest.writeString(this.comment);
        dest.writeString(this.permalink);
        dest.writeString(this.post_image);
        dest.writeLong(this.created_timestamp);
        dest.writeString(this.post_video);
        // This field order must match the reads in Social(Parcel) one for one.
        dest.writeString(this.external_post_id);
    }

    public Social() {
    }

    public Social(Parcel in) {
        this.id = in.readString();
        // A value not matched by parseFromString comes back as OTHER.
        this.type = SOCIAL_TYPE.parseFromString(in.readString());
        this.comment = in.readString();
        this.permalink = in.readString();
        this.post_image = in.readString();
        this.created_timestamp = in.readLong();
        this.post_video = in.readString();
        this.external_post_id = in.readString();
    }

    public static final Parcelable.Creator<Social> CREATOR = new Parcelable.Creator<Social>() {
        @Override
        public Social createFromParcel(Parcel source) {
            return new Social(source);
        }

        @Override
        public Social[] newArray(int size) {
            return new Social[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Social social = (Social) o;
        // Every field is compared, including the id field, which getId does not return. Two posts
        // with the same external_post_id but different text are therefore not equal.
        return created_timestamp == social.created_timestamp && Objects.equals(id, social.id) && type == social.type && Objects.equals(comment, social.comment) && Objects.equals(permalink, social.permalink) && Objects.equals(post_image, social.post_image) && Objects.equals(post_video, social.post_video) && Objects.equals(external_post_id, social.external_post_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, comment, permalink, post_image, post_video, external_post_id, created_timestamp);
    }

    @Override
    public int compareTo(Social social) {
        if (social != null){
            // The arguments are reversed to sort newest first: with timestamps 500 on this post
            // and 900 on the other, Long.compare(900, 500) is positive, so this post sorts after
            // the other. Comparing with null gives 0.
            return Long.compare(social.created_timestamp, created_timestamp);
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
