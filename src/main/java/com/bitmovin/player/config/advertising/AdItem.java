package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.json.AdItemAdapter;
import com.google.gson.annotations.JsonAdapter;

/**
 * Contains a list of AdSources.
 */
@JsonAdapter(AdItemAdapter.class)
public class AdItem implements Parcelable {

    private AdSource[] sources;
    private String position;
    private double replaceContentDuration;

    /**
     * Constructor to default a replaceContentDuration to 0
     * Initialize with a list of source objects and the position of the ad
     */
    public AdItem(String position, AdSource... sources) {
        // Delegates with a replaceContentDuration of 0, so an item built this way carries no
        // expected ad duration.
        this(position, 0, sources);
    }

    /**
     * Gets the position of the ad
     */
    public String getPosition() {
        return position;
    }

    /**
     * Gets the expected ad duration
     */
    public double getReplaceContentDuration() {
        return replaceContentDuration;
    }

    /**
     * Gets the array of source objects
     */
    public AdSource[] getSources() {
        return sources;
    }

    /**
     * Constructor for AdItem.
     * Initialize with a list of source objects, the position of the ad and the expected duration of the ad
     */
    public AdItem(String position, double replaceContentDuration, AdSource... sources) {
        // The varargs array is stored as given and returned as is by getSources, so later changes
        // to it by the caller show through.
        this.sources = sources;
        this.position = position;
        this.replaceContentDuration = replaceContentDuration;
    }

    /* Parcelable Members */

    protected AdItem(Parcel in) {
        // Fields are read back in exactly the order writeToParcel writes them: sources, position,
        // then replaceContentDuration. Changing one side alone misaligns every later field.
        sources = in.createTypedArray(AdSource.CREATOR);
        position = in.readString();
        replaceContentDuration = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null sources array is written so that createTypedArray reads it back as null rather
        // than as an empty array.
        dest.writeTypedArray(sources, flags);
        dest.writeString(position);
        dest.writeDouble(replaceContentDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel in) {
            return new AdItem(in);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };
}
