/*
 * Holds a sports profile of 18 string fields, including age, weight and height as text, behind
 * read-only getters, and passes it between Android components as a Parcelable. Two derived getters
 * build display text: getPlayerPosition gives an initial and getFullName joins first and last
 * names. PlayerBackCardModel.getPlayerBIO reads getProfileBioDesc from it.
 */
package com.lanmefen.grizzlies.model.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SportProfileDetails implements Parcelable {

    private String sportsTeamId;

    private String profileId;

    private String profileName;

    private String firstName;

    private String lastName;

    private String profileImagePath;

    private String playerNumber;

    private String playerPositionDescription;

    private String thumbnailImageNameV2;

    private String city;

    private String state;

    private String country;

    private String countryAbbrev;

    /**
     * Unlike PlayerDetails, age here is a String, so no numeric check applies and any text passes
     * through as is.
     */
    private String age;

    private String dob;

    private String weight;

    private String height;

    private String profileBioDesc;

    public String getSportsTeamId() {
        return sportsTeamId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public String getPlayerPositionDescription() {
        return playerPositionDescription;
    }

    public String getThumbnailImageNameV2() {
        return thumbnailImageNameV2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryAbbrev() {
        return countryAbbrev;
    }

    public String getAge() {
        return age;
    }

    public String getDob() {
        return dob;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getProfileBioDesc() {
        return profileBioDesc;
    }

    /**
     * Prints all 18 fields in declaration order; a null field appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SportProfileDetails{" +
                "sportsTeamId='" + sportsTeamId + '\'' +
                ", profileId='" + profileId + '\'' +
                ", profileName='" + profileName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", profileImagePath='" + profileImagePath + '\'' +
                ", playerNumber='" + playerNumber + '\'' +
                ", playerPositionDescription='" + playerPositionDescription + '\'' +
                ", thumbnailImageNameV2='" + thumbnailImageNameV2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", countryAbbrev='" + countryAbbrev + '\'' +
                ", age='" + age + '\'' +
                ", dob='" + dob + '\'' +
                ", weight='" + weight + '\'' +
                ", height='" + height + '\'' +
                ", profileBioDesc='" + profileBioDesc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 18 strings in declaration order; the Parcel constructor reads them back in the
     * same order, so any field added, removed or moved must change both places together or later
     * fields get shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sportsTeamId);
        dest.writeString(this.profileId);
        dest.writeString(this.profileName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.profileImagePath);
        dest.writeString(this.playerNumber);
        dest.writeString(this.playerPositionDescription);
        dest.writeString(this.thumbnailImageNameV2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.countryAbbrev);
        dest.writeString(this.age);
        dest.writeString(this.dob);
        dest.writeString(this.weight);
        dest.writeString(this.height);
        dest.writeString(this.profileBioDesc);
    }

    /**
     * The no-arg constructor leaves every field null.
     */
    public SportProfileDetails() {
    }

    protected SportProfileDetails(Parcel in) {
        this.sportsTeamId = in.readString();
        this.profileId = in.readString();
        this.profileName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.profileImagePath = in.readString();
        this.playerNumber = in.readString();
        this.playerPositionDescription = in.readString();
        this.thumbnailImageNameV2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.countryAbbrev = in.readString();
        this.age = in.readString();
        this.dob = in.readString();
        this.weight = in.readString();
        this.height = in.readString();
        this.profileBioDesc = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild profiles from a Parcel; newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Creator<SportProfileDetails> CREATOR = new Creator<SportProfileDetails>() {
        @Override
        public SportProfileDetails createFromParcel(Parcel source) {
            return new SportProfileDetails(source);
        }

        @Override
        public SportProfileDetails[] newArray(int size) {
            return new SportProfileDetails[size];
        }
    };

    /**
     * Returns the uppercased first character of the position description followed by ". ", e.g.
     * "guard" gives "G. "; a null or empty description gives "".
     */
    public String getPlayerPosition() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(playerPositionDescription)) {
            // append(CharSequence, 0, 1) copies only index 0 of the uppercased text; toUpperCase
            // uses the default locale.
            builder.append(playerPositionDescription.toUpperCase(), 0, 1);
            builder.append(". ");
        }
        return builder.toString();
    }

    /**
     * Joins first and last name with one space, skipping empty parts: "A" and "B" give "A B", only
     * a first name gives "A " with a trailing space, only a last name gives "B", neither gives "".
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            builder.append(firstName);
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            builder.append(lastName);
        }
        return builder.toString();
    }
}
