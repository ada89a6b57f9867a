/*
 * Profile model filled from JSON through Gson @SerializedName keys. It serves as a CardModel for
 * cards and as a MediaSharable for BranchShareHelper. It can also travel as Serializable or
 * through a Parcel. The college value (field collage) switches the share title and deeplink
 * between a talent form and a coach form. Identity rests on profileId alone, so equals and
 * hashCode treat any two objects with the same id as the same coach.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;

import java.io.Serializable;
import java.util.ArrayList;

public class Coach implements Serializable, Parcelable, CardModel, MediaSharable {

    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("profile_id")
    private int profileId;
    @SerializedName("profile_name")
    private String profileName;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("thumbnail_image_name_v2")
    private String thumbnailImageNameV2;

    @SerializedName("profile_image_path")
    private String profileImagePath;
    @SerializedName("player_position")
    private String playerPosition;
    @SerializedName("player_position_description")
    private String playerPositionDescription;
    @SerializedName("player_number")
    private String playerNumber;
    @SerializedName("league_player_id")
    private String leaguePlayerId;
    @SerializedName("sports_team_id")
    private String sportsTeamId;
    @SerializedName("facebook_profile_url")
    private String facebookProfileUrl;
    @SerializedName("twitter_profile_url")
    private String twitterProfileUrl;
    @SerializedName("instagram_profile_url")
    private String instagramProfileUrl;
    @SerializedName("snapchat_profile_url")
    private String snapchatProfileUrl;
    /**
     * The JSON key is "spotify_url", although the field and getter say profile URL.
     */
    @SerializedName("spotify_url")
    private String spotifyProfileUrl;
    @SerializedName("profile_bio_desc")
    private String profileBioDesc;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("banner_image_url")
    private String bannerImageUrl;
    /**
     * Read from the "college" key; prepareShareTitle and getDeeplink compare it case-insensitively
     * with "GCM Talent".
     */
    @SerializedName("college")
    private String collage;

    public String getCity() {
        return city;
    }

    /**
     * Leaves every field null, or 0 for profileId, until deserialization or the parcel constructor
     * fills it.
     */
    public Coach() {
    }

    public String getState() {
        return state;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * The card name is profileName as it stands, not built from firstName and lastName.
     */
    @Override
    public String getFullName() {
        return profileName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getThumbnailImageNameV2() {
        return thumbnailImageNameV2;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerPositionDescription() {
        return playerPositionDescription;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    /**
     * Builds a new Photo from the thumbnail name and profile image path on every call; nothing is
     * cached.
     */
    @Override
    public Photo getPhoto() {
        return new Photo(getThumbnailImageNameV2(), getProfileImagePath());
    }

    public String getLeaguePlayerId() {
        return leaguePlayerId;
    }

    public String getSportsTeamId() {
        return sportsTeamId;
    }

    public String getFacebookProfileUrl() {
        return facebookProfileUrl;
    }

    public String getTwitterProfileUrl() {
        return twitterProfileUrl;
    }

    public String getInstagramProfileUrl() {
        return instagramProfileUrl;
    }

    public String getSnapchatProfileUrl() {
        return snapchatProfileUrl;
    }

    public String getProfileBioDesc() {
        return profileBioDesc;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSpotifyProfileUrl() {
        return spotifyProfileUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCollage() {
        return collage;
    }

    /**
     * Gives ArrayList<Coach> a plain, non-generic class name.
     */
    public static class List extends ArrayList<Coach> {
    }

    /**
     * Only profileId is compared: two coaches with equal ids but different names are equal, and
     * any two objects whose id was never set (0) are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Coach) {
            return profileId == ((Coach) o).profileId;
        }
        return false;
    }

    /**
     * Returns profileId itself, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return profileId;
    }

    @Override
    public String toString() {
        return "Coach{" +
                "city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", profileId=" + profileId +
                ", profileName='" + profileName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", thumbnailImageNameV2='" + thumbnailImageNameV2 + '\'' +
                ", profileImagePath='" + profileImagePath + '\'' +
                ", playerPosition='" + playerPosition + '\'' +
                ", playerPositionDescription='" + playerPositionDescription + '\'' +
                ", playerNumber='" + playerNumber + '\'' +
                ", leaguePlayerId='" + leaguePlayerId + '\'' +
                ", sportsTeamId='" + sportsTeamId + '\'' +
                ", facebookProfileUrl='" + facebookProfileUrl + '\'' +
                ", twitterProfileUrl='" + twitterProfileUrl + '\'' +
                ", instagramProfileUrl='" + instagramProfileUrl + '\'' +
                ", snapchatProfileUrl='" + snapchatProfileUrl + '\'' +
                ", spotifyProfileUrl='" + spotifyProfileUrl + '\'' +
                ", profileBioDesc='" + profileBioDesc + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                '}';
    }

    /**
     * With profileName "X" and college "gcm talent", the result is "View X Talent Card". A null or
     * any other college gives "View X Coach Card", and a null name prints as "null".
     */
    @Override
    public String prepareShareTitle() {
        return "View "
                + getProfileName() + ("GCM Talent".equalsIgnoreCase(getCollage())
                ? " Talent Card"
                : " Coach Card");
    }

    /**
     * The id is turned into a string and put into one of two DeeplinkSchemes formats. For example,
     * id 42 with college "GCM Talent" formats GCM_TALENT with "42". A null college makes
     * equalsIgnoreCase return false, so GRIZZLIES_COACH is used.
     */
    @Override
    public String getDeeplink() {
        return "GCM Talent".equalsIgnoreCase(getCollage()) ? String.format(DeeplinkSchemes.GCM_TALENT, String.valueOf(getProfileId())) :  String.format(DeeplinkSchemes.GRIZZLIES_COACH, String.valueOf(getProfileId()));
    }

    /**
     * The shared image is the banner URL, not the thumbnail or profile image path used by
     * getPhoto.
     */
    @Override
    public String getThumbnailUrl() {
        return bannerImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 values in a fixed order: two strings, profileId as the only int, then 19 more
     * strings. The parcel constructor must read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeInt(this.profileId);
        dest.writeString(this.profileName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.thumbnailImageNameV2);
        dest.writeString(this.profileImagePath);
        dest.writeString(this.playerPosition);
        dest.writeString(this.playerPositionDescription);
        dest.writeString(this.playerNumber);
        dest.writeString(this.leaguePlayerId);
        dest.writeString(this.sportsTeamId);
        dest.writeString(this.facebookProfileUrl);
        dest.writeString(this.twitterProfileUrl);
        dest.writeString(this.instagramProfileUrl);
        dest.writeString(this.snapchatProfileUrl);
        dest.writeString(this.spotifyProfileUrl);
        dest.writeString(this.profileBioDesc);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.bannerImageUrl);
        dest.writeString(this.collage);
    }

    /**
     * Mirrors writeToParcel step for step; adding a field means adding it at the same position in
     * both methods, or every later field is read from the wrong slot.
     */
    protected Coach(Parcel in) {
        this.city = in.readString();
        this.state = in.readString();
        this.profileId = in.readInt();
        this.profileName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.thumbnailImageNameV2 = in.readString();
        this.profileImagePath = in.readString();
        this.playerPosition = in.readString();
        this.playerPositionDescription = in.readString();
        this.playerNumber = in.readString();
        this.leaguePlayerId = in.readString();
        this.sportsTeamId = in.readString();
        this.facebookProfileUrl = in.readString();
        this.twitterProfileUrl = in.readString();
        this.instagramProfileUrl = in.readString();
        this.snapchatProfileUrl = in.readString();
        this.spotifyProfileUrl = in.readString();
        this.profileBioDesc = in.readString();
        this.dateOfBirth = in.readString();
        this.bannerImageUrl = in.readString();
        this.collage = in.readString();
    }

    /**
     * Android rebuilds Coach objects and arrays from a Parcel through this static CREATOR.
     */
    public static final Parcelable.Creator<Coach> CREATOR = new Parcelable.Creator<Coach>() {
        @Override
        public Coach createFromParcel(Parcel source) {
            return new Coach(source);
        }

        @Override
        public Coach[] newArray(int size) {
            return new Coach[size];
        }
    };
}
