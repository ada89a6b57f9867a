/*
 * Holds one player profile parsed from JSON by Gson and carries it between Android components as a
 * Parcelable or Serializable. Gson fills the private fields through their SerializedName keys, and
 * three fields also accept an alternate key. The Parcel constructor and writeToParcel move the
 * same fields in one fixed order, so the two must stay in step. Display helpers build names and a
 * Photo from the raw fields. The sharing methods turn the profile into a share title, a deeplink
 * built from profileId and a thumbnail taken from the banner image, while equality and hashing use
 * profileId alone.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable, Parcelable, CardModel, MediaSharable {

    @SerializedName("profile_id")
    private int profileId;
    @SerializedName("nba_id")
    private String nbaId;
    @SerializedName("profile_name")
    private String profileName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("thumbnail_image_name_v2")
    private String thumbnailImageNameV2;
    @SerializedName("photo")
    private Photo photo;
    @SerializedName("profile_image_path")
    private String profileImagePath;
    /**
     * Gson accepts either the primary or the alternate key; if one JSON object carries both, the
     * one read last sets the value.
     */
    @SerializedName(value = "player_position", alternate = "position")
    private String playerPosition;
    @SerializedName(value = "player_position_description", alternate = "position_display")
    private String playerPositionDescription;
    @SerializedName(value = "player_number", alternate = "jersey")
    private String playerNumber;
    @SerializedName("league_player_id")
    private String leaguePlayerId;
    @SerializedName("sports_team_id")
    private String sportsTeamId;
    // Social urls
    @SerializedName("facebook_profile_url")
    private String facebookProfileUrl;
    @SerializedName("twitter_profile_url")
    private String twitterProfileUrl;
    @SerializedName("instagram_profile_url")
    private String instagramProfileUrl;
    @SerializedName("snapchat_profile_url")
    private String snapchatProfileUrl;
    @SerializedName("spotify_url")
    private String spotifyProfileUrl;
    @SerializedName("banner_image_url")
    private String bannerImageUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method but not the other shifts every later read onto the wrong value.
     */
    protected Player(Parcel in) {
        profileId = in.readInt();
        nbaId = in.readString();
        profileName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        thumbnailImageNameV2 = in.readString();
        // Photo travels as a nested Parcelable, so its class loader is needed to rebuild it; a
        // null photo written by writeToParcel reads back as null.
        photo = in.readParcelable(Photo.class.getClassLoader());
        profileImagePath = in.readString();
        playerPosition = in.readString();
        playerPositionDescription = in.readString();
        playerNumber = in.readString();
        leaguePlayerId = in.readString();
        sportsTeamId = in.readString();
        facebookProfileUrl = in.readString();
        twitterProfileUrl = in.readString();
        instagramProfileUrl = in.readString();
        snapchatProfileUrl = in.readString();
        spotifyProfileUrl = in.readString();
        bannerImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(profileId);
        dest.writeString(nbaId);
        dest.writeString(profileName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(thumbnailImageNameV2);
        dest.writeParcelable(photo, flags);
        dest.writeString(profileImagePath);
        dest.writeString(playerPosition);
        dest.writeString(playerPositionDescription);
        dest.writeString(playerNumber);
        dest.writeString(leaguePlayerId);
        dest.writeString(sportsTeamId);
        dest.writeString(facebookProfileUrl);
        dest.writeString(twitterProfileUrl);
        dest.writeString(instagramProfileUrl);
        dest.writeString(snapchatProfileUrl);
        dest.writeString(spotifyProfileUrl);
        dest.writeString(bannerImageUrl);
    }

    public int getProfileId() {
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

    /**
     * Builds an initial-plus-surname label: first name "jane" and last name "Doe" give "J. Doe".
     * Only the first character of the uppercased first name is kept; with no last name the result
     * ends in ". ", and with neither name it is empty.
     */
    public String getLetterLastName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName.toUpperCase(), 0, 1).append(". ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
        }

        return sb.toString();
    }

    @Override
    public String getFullName() {
        // Joins the names with one space, skipping any that are null or empty: "Jane" and "Doe"
        // give "Jane Doe", a first name alone gives "Jane " with a trailing space, and no names
        // give an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName).append(" ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
        }

        return sb.toString();
    }

    @Override
    public Photo getPhoto() {
        // Prefers the nested photo object; when the JSON had none, a new Photo is built on each
        // call from the thumbnail name and profile image path, so this method never returns null.
        return this.photo != null ? this.photo : new Photo(this.thumbnailImageNameV2, this.profileImagePath);
    }

    @Override
    public String getPlayerPosition() {
        return playerPosition;
    }

    public String getPlayerPositionDescription() {
        return playerPositionDescription;
    }

    @Override
    public String getPlayerNumber() {
        return playerNumber;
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

    public String getSpotifyProfileUrl() {
        return spotifyProfileUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    /**
     * Android uses this field to rebuild Player objects and arrays from a Parcel; it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Equality depends only on profileId, so two parsed players with the same id count as equal.
     * hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        // Because the test is instanceof, a subclass instance with the same profileId also
        // compares equal, and null is never equal.
        if (obj instanceof Player) {
            return profileId == ((Player)obj).profileId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id itself gives players with the same profileId equal hashes, as the
        // equals contract requires.
        return profileId;
    }

    @Override
    public String toString() {
        return "Player{" +
                "profileId=" + profileId +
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
                ", snapchatProfileUrl='" + snapchatProfileUrl + '\'' +
                ", instagramProfileUrl='" + instagramProfileUrl + '\'' +
                '}';
    }

    @Override
    public String prepareShareTitle() {
        // Built from getFullName, so a player with only a first name yields "View Jane  Player
        // Card" with a double space, and a player with no names yields "View  Player Card".
        return "View " + this.getFullName() + " Player Card";
    }

    @Override
    public String getDeeplink() {
        // Substitutes the profile id, converted to a string, into the player deeplink template; id
        // 42 is passed as "42" to the template's format specifier, so players that are equal share
        // one deeplink.
        return String.format(DeeplinkSchemes.GRIZZLIES_PLAYER, String.valueOf(getProfileId()));
    }

    @Override
    public String getThumbnailUrl() {
        // The share thumbnail comes from the banner image URL, not from getPhoto, and is null when
        // the JSON had no banner_image_url.
        return this.bannerImageUrl;
    }

    /**
     * A named subclass fixes the element type in its superclass signature, so a reflection-based
     * parser such as Gson can read a list of Player from a plain class token.
     */
    public static class List extends ArrayList<Player> {}
}
