/*
 * Parcelable map point read from JSON, holding an id, a coordinates array stored longitude first,
 * and the ids of geocodes it is connected to. getCoordinates flips the stored pair back into a
 * LatLng and falls back to 0,0 when fewer than two values are present. Equality is by id alone.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Geocode implements Parcelable {

    @SerializedName("geocode_id")
    private String geocodeId;

    /**
     * Index 0 is longitude and index 1 latitude; the constructor and getCoordinates both rely on
     * this order.
     */
    @SerializedName("coordinates")
    private ArrayList<Double> coordinates;

    /**
     * Stays null when the JSON lacks the key; the getter hides that as an empty list.
     */
    @SerializedName("level_connected_geocodes")
    private ArrayList<String> levelCoordinatedGeocodes;

    public static final Creator<Geocode> CREATOR = new Creator<Geocode>() {
        @Override
        public Geocode createFromParcel(Parcel in) {
            return new Geocode(in);
        }

        @Override
        public Geocode[] newArray(int size) {
            return new Geocode[size];
        }
    };

    /**
     * LatLng(10, 20) is stored as [20.0, 10.0]; the connected-id list is left null.
     */
    public Geocode(final String id, final LatLng coordinates) {
        this.geocodeId = id;
        this.coordinates = new ArrayList<>();
        this.coordinates.add(coordinates.longitude); // lon
        this.coordinates.add(coordinates.latitude); // lat
    }

    private Geocode(Parcel in) {
        this.geocodeId = in.readString();
        // Reads the string and then the two lists in the order writeToParcel writes them.
        this.coordinates = in.readArrayList(Double.class.getClassLoader());
        this.levelCoordinatedGeocodes = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(geocodeId);
        dest.writeList(coordinates);
        dest.writeList(levelCoordinatedGeocodes);
    }

    public String getGeocodeId() {
        return this.geocodeId != null ? this.geocodeId : "";
    }

    public LatLng getCoordinates() {
        // A missing or short array, such as one holding only longitude, yields 0,0 instead of an
        // index error.
        if (coordinates == null || coordinates.size() < 2) {
            return new LatLng(0, 0);
        }
        return new LatLng(coordinates.get(1), coordinates.get(0)); // lat , lon
    }

    public List<String> getLevelCoordinatedGeocodes() {
        // The fallback is a fresh list each call, so adding to it does not change the geocode.
        return this.levelCoordinatedGeocodes != null ? this.levelCoordinatedGeocodes : new ArrayList<>();
    }


    @Override
    public String toString() {
        return "Geocode{" +
                "geocodeId=" + geocodeId +
                ", coordinates=" + coordinates +
                ", levelCoordinatedGeocodes=" + levelCoordinatedGeocodes +
                '}';
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        // Two geocodes with the same id are equal whatever their coordinates; a null id compares
        // as an empty string.
        return o instanceof Geocode && ((Geocode) o).getGeocodeId().equals(this.getGeocodeId());
    }

}
