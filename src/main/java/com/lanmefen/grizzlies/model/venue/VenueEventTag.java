/*
 * Holds a venue event tag's numeric id and its name, and passes them between Android components as
 * a Parcelable written as an int followed by a string. An id that was never set stays 0.
 */
package com.lanmefen.grizzlies.model.venue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag (category) of a venue event.
 */
public class VenueEventTag implements Parcelable {
    private int id;
    private String name;

    public VenueEventTag() {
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
        // The Parcel constructor reads an int and then a string, so this order must stay the same
        // on both sides or the two would no longer line up.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected VenueEventTag(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<VenueEventTag> CREATOR = new Creator<VenueEventTag>() {
        @Override
        public VenueEventTag createFromParcel(Parcel source) {
            return new VenueEventTag(source);
        }

        @Override
        public VenueEventTag[] newArray(int size) {
            return new VenueEventTag[size];
        }
    };
}
