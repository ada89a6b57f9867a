/*
 * Holds one person's profile as read from JSON keys through the Gson annotations, covering names,
 * images, team and position details, social links, bio and college. The data is shown as a card,
 * shared as media with a title, thumbnail and deep link, and passed between Android components as
 * a Parcelable. The college value decides both the share title wording and which deep-link scheme
 * is used. Equality and hashing look only at profileId, so two copies with the same id count as
 * the same person even if their other fields differ.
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

public class Talent implements Serializable, Parcelable, CardModel, MediaSharable {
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
    @SerializedName("spotify_url")
    private String spotifyProfileUrl;
    @SerializedName("profile_bio_desc")
    private String profileBioDesc;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("banner_image_url")
    private String bannerImageUrl;
    /**
     * Filled from the JSON key "college"; getCollage, prepareShareTitle and getDeeplink all read
     * it, and the exact text "GCM Talent" (in any case) switches both to the talent variant.
     */
    @SerializedName("college")
    private String collage;
    public String getCity() {
        return city;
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

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
    @Override
    public String getFullName(){
        // Adds each non-empty part and leaves out null or empty ones; for example first "Sam" with
        // last null gives "Sam " with a trailing space, last "Reed" alone gives "Reed", and both
        // empty gives "".
        StringBuilder name =  new StringBuilder();
        if(!TextUtils.isEmpty(firstName)){
            name.append(firstName).append(" ");
        }

        if(!TextUtils.isEmpty(lastName)){
            name.append(lastName);
        }
        return name.toString();
    }

    @Override
    public Photo getPhoto() {
        // Builds a new Photo from the thumbnail name and the image path on every call, so changes
        // to the Photo are not kept on this object.
        return new Photo(thumbnailImageNameV2, profileImagePath);
    }

    public String getThumbnailImageNameV2() {
        return thumbnailImageNameV2;
    }

    public String getProfileImagePath() {
        return profileImagePath;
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

    public Talent() {
    }

    @Override
    public boolean equals(Object o) {
        // Only the numeric profile id is compared, so the subclass check and this id are the whole
        // identity; any list or set lookup of a Talent depends on the id alone.
        return o instanceof Talent && profileId == ((Talent) o).profileId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, since equal objects always share
        // a profileId.
        return profileId;
    }

    @Override
    public String toString() {
        // The text is labelled "Coach" and runs through dateOfBirth; bannerImageUrl and collage
        // are not included.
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
     * Gives "View <full name> Talent Card" when college is "GCM Talent" in any letter case,
     * otherwise "... Coach Card". A null college gives the coach title.
     */
    @Override
    public String prepareShareTitle() {
        return "View " + getFullName()+
            ("GCM Talent".equalsIgnoreCase(getCollage()) ? " Talent Card" : " Coach Card");
    }

    /**
     * Chooses the deep-link scheme by the same college test as the share title, filling in the
     * profile id as a string; keep both tests in step. A null college gives the coach link here as well.
     */
    @Override
    public String getDeeplink() {
        return "GCM Talent".equalsIgnoreCase(getCollage()) ? String.format(DeeplinkSchemes.GCM_TALENT, String.valueOf(getProfileId()))
                : String.format(DeeplinkSchemes.GRIZZLIES_COACH, String.valueOf(getProfileId()));
    }

    @Override
    public String getThumbnailUrl() {
        // The share thumbnail is the banner image URL, not the thumbnail name or profile image
        // path used by getPhoto.
        return bannerImageUrl;
    }

    /**
     * A concrete, non-generic subclass keeps Talent as its element type where reflection can read
     * it, so code can refer to a list of talents with a single class.
     */
    public static class List extends ArrayList<Talent> {
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so this write order must match the read order in the Parcel
        // constructor exactly; a field added, removed or moved on one side only will shift every
        // value after it.
        dest.writeString(this.city);
        dest.writeString(this.state);
        // The id is the only int and must be read back with readInt at the same position, or later
        // strings are misread.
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
     * Reads the fields back in the order writeToParcel wrote them; it is reached through CREATOR
     * rather than called directly.
     */
    protected Talent(Parcel in) {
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
     * Android looks up this static CREATOR field to rebuild a Talent from a Parcel and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<Talent> CREATOR = new Parcelable.Creator<Talent>() {
        @Override
        public Talent createFromParcel(Parcel source) {
            return new Talent(source);
        }

        @Override
        public Talent[] newArray(int size) {
            // The array slots start as null and are filled by the caller.
            return new Talent[size];
        }
    };
}
