/*
 * Parcelable latitude and longitude pair that Gson fills from the "lat" and "lon" keys and that
 * turns into a Maps LatLng on demand. Its constructor is package-private, so code outside the
 * package gets instances from JSON or a parcel.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GeoLatLng implements Parcelable {


    public static final Creator<GeoLatLng> CREATOR = new Creator<GeoLatLng>() {
        @Override
        public GeoLatLng createFromParcel(Parcel in) {
            return new GeoLatLng(in);
        }

        @Override
        public GeoLatLng[] newArray(int size) {
            return new GeoLatLng[size];
        }
    };

    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    GeoLatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Reads latitude before longitude, the order writeToParcel writes them.
     */
    private GeoLatLng(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    /**
     * Returns a new LatLng on each call; LatLng clamps latitude to -90..90 and wraps longitude
     * into -180..180, so the result can differ from the stored values.
     */
    public LatLng get() {
        return new LatLng(lat, lon);
    }


    @Override
    public String toString() {
        return "GeoLatLng{" +
                "lat=" + lat +
                ", lon=" + lon +
                '}';
    }
}
