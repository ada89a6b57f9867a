/*
 * Holds a map image overlay that is either built from two corner LatLngs, filled by Gson through
 * the serialized key names, or passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must stay in step, field by field, and CREATOR is how a Parcel
 * rebuilds instances. getBounds turns the two stored opposite corners into a LatLngBounds; the
 * top-left and mid corners are only carried through parcels and toString.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

/**
 * An image placed on a map, located by corner coordinates and a rotation.
 */
public class Overlay implements Parcelable{
    /**
     * Gson matches these JSON keys, not the field names, so a field can be renamed freely but
     * changing a key stops existing data from being read.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("top_left_coordinate")
    private GeoLatLng topLeftCoordinate;

    @SerializedName("top_right_coordinate")
    private GeoLatLng topRightCoordinate;

    @SerializedName("bottom_left_coordinate")
    private GeoLatLng bottomLeftCoordinate;

    @SerializedName("mid_coordinate")
    private GeoLatLng midCoordinate;

    @SerializedName("rotation")
    private int rotation;

    @SerializedName("overlay_image")
    private String overlayImage;

    /**
     * Android finds this through the public static field named exactly CREATOR; it hands each
     * Parcel to the private constructor.
     */
    public static final Creator<Overlay> CREATOR = new Creator<Overlay>() {
        @Override
        public Overlay createFromParcel(Parcel in) {
            return new Overlay(in);
        }

        @Override
        public Overlay[] newArray(int size) {
            return new Overlay[size];
        }
    };

    /**
     * Fills only topRightCoordinate and bottomLeftCoordinate; the other corners stay null and
     * rotation stays 0.
     */
    public Overlay(String id, String overlayImage, LatLng topRightCoordinate, LatLng bottomLeftCoordinate) {
        this.id = id;
        this.overlayImage = overlayImage;
        // Copies the LatLng values into GeoLatLng, which can be parcelled; a null argument throws
        // NullPointerException here.
        this.topRightCoordinate = new GeoLatLng(topRightCoordinate.latitude, topRightCoordinate.longitude);
        this.bottomLeftCoordinate = new GeoLatLng(bottomLeftCoordinate.latitude, bottomLeftCoordinate.longitude);
    }

    /**
     * Field order must match writeToParcel exactly. Null corners write and read back as null.
     */
    private Overlay(Parcel in) {
        id = in.readString();
        // GeoLatLng's class loader is passed so the nested Parcelable class can be resolved when
        // reading.
        topLeftCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        topRightCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        bottomLeftCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        midCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        rotation = in.readInt();
        overlayImage = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(topLeftCoordinate, flags);
        dest.writeParcelable(topRightCoordinate, flags);
        dest.writeParcelable(bottomLeftCoordinate, flags);
        dest.writeParcelable(midCoordinate, flags);
        dest.writeInt(rotation);
        dest.writeString(overlayImage);
    }

    public String getId() {
        // A missing id comes back as an empty string, so callers can compare ids without null
        // checks.
        return id != null ? id : "";
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * May return null, unlike getId.
     */
    public String getOverlayImage() {
        return overlayImage;
    }

    /**
     * The bounds come only from the top-right and bottom-left corners; null when either is
     * missing. Rotation is not applied.
     */
    public LatLngBounds getBounds(){
        if(topRightCoordinate == null || bottomLeftCoordinate == null){
            return null;
        }
        // The builder keeps the smallest box holding both points, for example top-right (10, 20)
        // and bottom-left (5, 15) give southwest (5, 15) and northeast (10, 20).
        return new LatLngBounds.Builder().include(topRightCoordinate.get()).include(bottomLeftCoordinate.get()).build();
    }

    @Override
    public String toString() {
        return "Overlay{" +
                "id='" + id + '\'' +
                ", topLeftCoordinate=" + topLeftCoordinate +
                ", topRightCoordinate=" + topRightCoordinate +
                ", bottomLeftCoordinate=" + bottomLeftCoordinate +
                ", midCoordinate=" + midCoordinate +
                ", rotation=" + rotation +
                ", overlayImage='" + overlayImage + '\'' +
                '}';
    }
}
