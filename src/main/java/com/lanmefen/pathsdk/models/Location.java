/*
 * Parcelable top-level model that Gson fills with a location id and its list of levels under
 * "navigation_data". It offers lookups across those levels: one geocode map merged from all of
 * them, a level found by id, and the first level as the default. The parcel constructor reads the
 * id and then the levels, the order writeToParcel writes.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Location implements Parcelable{

    @SerializedName("location_id")
    private String locationId;

    @SerializedName("navigation_data")
    private List<Level> navigationData;

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    private Location(Parcel in) {
        locationId = in.readString();
        navigationData = in.createTypedArrayList(Level.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationId);
        dest.writeTypedList(navigationData);
    }

    public String getLocationId() {
        return this.locationId != null ? this.locationId : "";
    }

    public List<Level> getLevels() {
        return this.navigationData != null ? this.navigationData : new ArrayList<>();
    }

    /**
     * Merges each level's map in list order, so a geocode id present on two levels maps to the
     * geocode from the later level; null levels are skipped.
     */
    public Map<String, Geocode> getAllGeocodeMap() {
        final Map<String, Geocode> geocodeMap = new HashMap<>();
        for (Level level : this.getLevels()) {
            if (level != null) {
                geocodeMap.putAll(level.getGeocodeMap());
            }
        }
        return geocodeMap;
    }

    /**
     * Linear scan returning the first level whose id matches, or null. A null argument never
     * matches, since getLevelId returns a non-null string.
     */
    public Level getLevelById(final String levelId) {
        for (Level level : this.getLevels()) {
            if (level.getLevelId().equals(levelId)) {
                return level;
            }
        }
        return null;
    }

    /**
     * The first level in the list counts as the default; with no levels the result is null.
     */
    public Level getDefaultLevel() {
        return this.getLevels().size() > 0 ? this.getLevels().get(0) : null;
    }


    @Override
    public String toString() {
        return "Location{" +
                "locationId='" + locationId + '\'' +
                ", navigationData=" + navigationData +
                '}';
    }
}
