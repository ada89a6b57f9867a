/*
 * Holds one player's profile as mapped from JSON by Gson and carries it between Android components
 * as a Parcelable. @SerializedName ties snake_case JSON keys to the camelCase fields. Values
 * cannot change after parsing or unparceling, since only getters exist.
 * PlayerBackCardModel.getSubHeader reads school name, age, height and weight from it.
 */
package com.lanmefen.grizzlies.model.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.Photo;

import java.util.ArrayList;

public class PlayerDetails implements Parcelable {

    @SerializedName("nba_id")
    private String nbaId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private Photo photo;

    @SerializedName("birth_date")
    private String birthDate;

    private String height;

    /**
     * The int fields heightM, weightM and age stay 0 when their JSON keys are absent, because Gson
     * leaves unmatched fields at their defaults.
     */
    @SerializedName("height_m")
    private int heightM;

    private String weight;

    @SerializedName("weight_m")
    private int weightM;

    @SerializedName("school_name")
    private String schoolName;

    @SerializedName("school_type")
    private String schoolType;

    @SerializedName("last_affiliation")
    private String lastAffiliation;

    private String country;

    private String jersey;

    private String hcc;

    /**
     * getSubHeader shows age only when it is above 0, so a missing or zero age drops the AGE part.
     */
    private int age;

    private String position;

    @SerializedName("position_display")
    private String positionDisplay;

    public String getNbaId() {
        return nbaId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getHeight() {
        return height;
    }

    public int getHeightM() {
        return heightM;
    }

    public String getWeight() {
        return weight;
    }

    public int getWeightM() {
        return weightM;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getLastAffiliation() {
        return lastAffiliation;
    }

    public String getCountry() {
        return country;
    }

    public String getJersey() {
        return jersey;
    }

    public String getHcc() {
        return hcc;
    }

    public int getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionDisplay() {
        return positionDisplay;
    }

    /**
     * Lists every field; photo is printed through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "PlayerDetails{" +
                "nbaId='" + nbaId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", photo=" + photo +
                ", birthDate='" + birthDate + '\'' +
                ", height='" + height + '\'' +
                ", heightM=" + heightM +
                ", weight='" + weight + '\'' +
                ", weightM=" + weightM +
                ", schoolName='" + schoolName + '\'' +
                ", schoolType='" + schoolType + '\'' +
                ", lastAffiliation='" + lastAffiliation + '\'' +
                ", country='" + country + '\'' +
                ", jersey='" + jersey + '\'' +
                ", hcc='" + hcc + '\'' +
                ", age=" + age +
                ", position='" + position + '\'' +
                ", positionDisplay='" + positionDisplay + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values in a fixed order that the Parcel constructor must mirror; adding, removing
     * or moving a field on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nbaId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        // writeParcelable records the Photo's class name along with its data, so a null photo
        // comes back as null.
        dest.writeParcelable(this.photo, flags);
        dest.writeString(this.birthDate);
        dest.writeString(this.height);
        dest.writeInt(this.heightM);
        dest.writeString(this.weight);
        dest.writeInt(this.weightM);
        dest.writeString(this.schoolName);
        dest.writeString(this.schoolType);
        dest.writeString(this.lastAffiliation);
        dest.writeString(this.country);
        dest.writeString(this.jersey);
        dest.writeString(this.hcc);
        dest.writeInt(this.age);
        dest.writeString(this.position);
        dest.writeString(this.positionDisplay);
    }

    /**
     * The no-arg constructor leaves every String and the photo null and every int 0.
     */
    public PlayerDetails() {
    }

    protected PlayerDetails(Parcel in) {
        this.nbaId = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        // Photo's class loader lets readParcelable resolve the Photo class named in the parcel.
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        this.birthDate = in.readString();
        this.height = in.readString();
        this.heightM = in.readInt();
        this.weight = in.readString();
        this.weightM = in.readInt();
        this.schoolName = in.readString();
        this.schoolType = in.readString();
        this.lastAffiliation = in.readString();
        this.country = in.readString();
        this.jersey = in.readString();
        this.hcc = in.readString();
        this.age = in.readInt();
        this.position = in.readString();
        this.positionDisplay = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR; Android calls it to rebuild single objects and
     * arrays from a Parcel.
     */
    public static final Creator<PlayerDetails> CREATOR = new Creator<PlayerDetails>() {
        @Override
        public PlayerDetails createFromParcel(Parcel source) {
            return new PlayerDetails(source);
        }

        @Override
        public PlayerDetails[] newArray(int size) {
            return new PlayerDetails[size];
        }
    };

    /**
     * Gives a list of PlayerDetails a concrete, non-generic type; it is package-private, so only
     * code in this package can name it.
     */
    static class List extends ArrayList<PlayerDetails> {
    }
}
