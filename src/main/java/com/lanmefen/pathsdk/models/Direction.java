/*
 * Parcelable model of one turn instruction, filled from JSON through the Gson serialized names and
 * identified by its from, turning and to point strings. The id built from those three strings is
 * all that equals and hashCode use, so two directions with the same points but different text,
 * image or position count as equal. Latitude and longitude have no JSON names; clone sets them by
 * copying every text field onto a new instance at a given position.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Direction implements Parcelable {

    /**
     * Placed between the three point ids in getId, so points "a", "b" and "c" give the id
     * "a<~~>b<~~>c".
     */
    public static final String DIRECTION_KEY_SEPARATOR = "<~~>";
    public static final Creator<Direction> CREATOR = new Creator<Direction>() {
        @Override
        public Direction createFromParcel(Parcel in) {
            return new Direction(in);
        }

        @Override
        public Direction[] newArray(int size) {
            return new Direction[size];
        }
    };

    @SerializedName("from_point")
    private String fromPoint;
    @SerializedName("turning_point")
    private String turningPoint;
    @SerializedName("to_point")
    private String toPoint;

    @SerializedName("direction_verb")
    private String verb;
    @SerializedName("direction_turn")
    private String turn;
    @SerializedName("direction_text")
    private String text;

    @SerializedName("image")
    private String image;

    private double latitude;
    private double longitude;

    private Direction() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, seven strings then latitude and
     * longitude; changing one side alone shifts every later field.
     */
    private Direction(Parcel in) {
        this.fromPoint = in.readString();
        this.turningPoint = in.readString();
        this.toPoint = in.readString();
        this.verb = in.readString();
        this.turn = in.readString();
        this.text = in.readString();
        this.image = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();

    }

    /**
     * String concatenation turns a null point into the text "null", so a direction without a
     * turning point gets "a<~~>null<~~>c" rather than failing.
     */
    public String getId() {
        return this.fromPoint + DIRECTION_KEY_SEPARATOR + this.turningPoint + DIRECTION_KEY_SEPARATOR + this.toPoint;
    }

    /**
     * Like the other text getters, returns an empty string in place of null so callers need no
     * null checks.
     */
    public String getVerb() {
        return this.verb != null ? this.verb : "";
    }

    public String getTurn() {
        return this.turn != null ? this.turn : "";
    }

    public String getText() {
        return this.text != null ? this.text : "";
    }

    public String getImage() {
        return image != null ? image : "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    /**
     * Copies all text fields and takes the position from the argument, with 0,0 when it is null.
     * The copy keeps the same id, so it equals the original and replaces it as a map or set key.
     */
    public Direction clone(final LatLng position) {
        Direction direction = new Direction();
        direction.fromPoint = this.fromPoint;
        direction.turningPoint = this.turningPoint;
        direction.toPoint = this.toPoint;
        direction.verb = this.verb;
        direction.turn = this.turn;
        direction.text = this.text;
        direction.image = this.image;
        direction.latitude = position != null ? position.latitude : 0;
        direction.longitude = position != null ? position.longitude : 0;
        return direction;
    }
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Only the ids are compared; verb, text, image and coordinates play no part.
        if (o == null || getClass() != o.getClass()) return false;
        final Direction direction = (Direction) o;
        return Objects.equals(this.getId(), direction.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal directions land in the same hash
        // bucket.
        return Objects.hash(this.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromPoint);
        dest.writeString(this.turningPoint);
        dest.writeString(this.toPoint);
        dest.writeString(this.verb);
        dest.writeString(this.turn);
        dest.writeString(this.text);
        dest.writeString(this.image);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }
    @Override
    public String toString() {
        return "Direction{" +
                "fromPoint='" + fromPoint + '\'' +
                ", turningPoint='" + turningPoint + '\'' +
                ", toPoint='" + toPoint + '\'' +
                ", verb='" + verb + '\'' +
                ", turn='" + turn + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
