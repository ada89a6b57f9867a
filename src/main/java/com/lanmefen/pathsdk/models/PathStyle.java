/*
 * Describes how a path's line looks and applies that to a Maps PolylineOptions. Gson fills color
 * and width from JSON, and getDefaultPathStyle gives the fallback style. The Parcel constructor
 * reads the two fields in the order writeToParcel writes them.
 */
package com.lanmefen.pathsdk.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.annotations.SerializedName;

/**
 * How a path is drawn: a colour ("#RRGGBB" or "#AARRGGBB") and a width in pixels.
 */
public class PathStyle implements Parcelable {
    private static final String DEFAULT_COLOR = "#1E88E5";
    /**
     * In pixels, as PolylineOptions.width takes it.
     */
    private static final float DEFAULT_WIDTH = 12f;

    public static final Creator<PathStyle> CREATOR = new Creator<PathStyle>() {
        @Override
        public PathStyle createFromParcel(Parcel in) {
            return new PathStyle(in);
        }

        @Override
        public PathStyle[] newArray(int size) {
            return new PathStyle[size];
        }
    };

    @SerializedName("color")
    private String color;

    /**
     * A style read without "width" keeps 0 here, which applyToPolyline replaces with 12.
     */
    @SerializedName("width")
    private float width;

    private PathStyle(String color, float width) {
        this.color = color;
        this.width = width;
    }

    private PathStyle(Parcel in) {
        this.color = in.readString();
        this.width = in.readFloat();
    }

    public static PathStyle getDefaultPathStyle() {
        return new PathStyle(DEFAULT_COLOR, DEFAULT_WIDTH);
    }

    /**
     * A missing or unreadable colour, or a width not above 0, takes the default.
     */
    public void applyToPolyline(PolylineOptions options) {
        int lineColor;
        try {
            // An unknown name or malformed hex value makes parseColor throw, and the catch falls
            // back to the default colour.
            lineColor = Color.parseColor(color);
        } catch (Exception e) {
            lineColor = Color.parseColor(DEFAULT_COLOR);
        }
        // Colour and width are set on the options object passed in, whose other settings are left
        // as they were.
        options.color(lineColor).width(width > 0 ? width : DEFAULT_WIDTH);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeFloat(width);
    }

    @Override
    public String toString() {
        return "PathStyle{" +
                "color='" + color + '\'' +
                ", width=" + width +
                '}';
    }
}
