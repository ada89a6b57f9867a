/*
 * Links a player's nba_id, mapped from the JSON key, to a Photo, so that player entries can be
 * matched with their pictures. It is Parcelable. Its private Parcel constructor is reached only
 * through CREATOR, and it reads the two values in the order writeToParcel writes them.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.Photo;

/**
 * Class for get player photo
 */
public class PlayerPhoto implements Parcelable {

    @SerializedName("nba_id")
    private String nbaId;
    private Photo photo;

    public String getNbaId() {
        return nbaId;
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nbaId);
        // The photo is written as a nested Parcelable with its class name. It is read back with
        // Photo's class loader, and a null photo round-trips as null.
        dest.writeParcelable(this.photo, flags);
    }

    public PlayerPhoto() {
    }

    private PlayerPhoto(Parcel in) {
        this.nbaId = in.readString();
        this.photo = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerPhoto> CREATOR = new Parcelable.Creator<PlayerPhoto>() {
        @Override
        public PlayerPhoto createFromParcel(Parcel source) {
            return new PlayerPhoto(source);
        }

        @Override
        public PlayerPhoto[] newArray(int size) {
            return new PlayerPhoto[size];
        }
    };
}
