/*
 * Wraps a user profile that arrives as a JSON list of name/value properties and exposes typed
 * getters over it. Every getter goes through getProperty, a linear scan that returns the first
 * matching value or null, so list order decides which duplicate wins. A missing member type falls
 * back to the free-member id, and a role name set from outside overrides that type.
 */
package com.lanmefen.grizzlies.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.model.ExternalUserIds;
import com.lanmefen.grizzlies.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

public class ProfileHolder {

    public static final String FREE_MEMBER_ID = "Default";
    public static final String DEFAULT_EXPERIENCE = "defaultExperience";

    private static final String SINCE_DATE_FORMAT = "MM/dd/yy";

    private static final String IDENTITY_GUID = "Identity_GUID";
    private static final String USERNAME = "userName";
    private static final String PLAYER_ID = "player_id";
    private static final String EMAIL = "Email";
    private static final String FIRST_NAME = "FirstName";
    private static final String LAST_NAME = "LastName";
    private static final String MEMBER_SINCE = "memberSince";
    private static final String EVENTS_RSVP = "grizzliesEventsRSVP";
    private static final String MEMBER_TYPE = "memberType";
    private static final String REPRESENTATIVE = "customerRep";
    private static final String POSTAL_CODE = "postalCode";
    private static final String PHOTO_URL = "UserProfile_Photo_URL";
    private static final String Triggy_OPT_IN = "Triggy opt-in";

    @SerializedName("userProfile")
    @Expose
    private List<ProfileProperty> profileProperties = new ArrayList<>();

    private String memberRoleName = null;
    private ExternalUserIds externalUserIds;

    public ProfileHolder(){}

    /**
     * Parses text with a fresh Gson and copies only externalUserIds and profileProperties, so
     * memberRoleName starts null; null or empty text makes fromJson return null and the next line
     * throw.
     */
    public ProfileHolder(String text){
        ProfileHolder holder  = new Gson().fromJson(text, ProfileHolder.class);
        externalUserIds = holder.externalUserIds;
        profileProperties = holder.profileProperties;
    }

    public String getPlayerId() {
        return getProperty(PLAYER_ID);
    }

    public String getUsername(){
        return getProperty(USERNAME);
    }

    public String getEmail(){
        return getProperty(EMAIL);
    }

    public String getFirstName(){
        return getProperty(FIRST_NAME);
    }

    public String getLastName(){
        return getProperty(LAST_NAME);
    }

    @Nullable
    public String getTriggyOptIn(){ return getProperty(Triggy_OPT_IN); }

    /**
     * Has three states: null when the property is absent, true only for "true" in any case, and
     * false for any other value.
     */
    @Nullable
    public Boolean isTriggyOptIn(){ return getTriggyOptIn() == null ? null : getTriggyOptIn().equalsIgnoreCase("true"); }

    public String getFullName(){
        // Missing names are concatenated as the word "null", so a first name "Jane" with no last
        // name gives "Jane null".
        return getFirstName() + " " + getLastName();
    }

    public Calendar getMemberSince() {
        final String memberSince = getProperty(MEMBER_SINCE);
        // Null for a missing or empty value; otherwise the text is parsed with the MM/dd/yy
        // pattern.
        return TextUtils.isEmpty(memberSince) ? null : Utils.calendarFromString(memberSince, SINCE_DATE_FORMAT);
    }

    public String getMemberType(){
        String type = getProperty(MEMBER_TYPE);
        return TextUtils.isEmpty(type) ? FREE_MEMBER_ID : type;
    }

    public String getMemberRoleName() {
        if (memberRoleName != null) {
            return memberRoleName;
        }

        // Falls back to the raw member type; setting the role name back to null restores this
        // fallback.
        return getMemberType();
    }

    public void setMemberRoleName(String roleName) {
        this.memberRoleName = roleName;
    }

    public String getRepresentative(){
        return getProperty(REPRESENTATIVE);
    }

    public String getPostalCode(){
        return getProperty(POSTAL_CODE);
    }

    public String getPhotoUrl(){
        return getProperty(PHOTO_URL);
    }

    public String getUUID() {
        return getProperty(IDENTITY_GUID);
    }

    private String getProperty(String key){
        if(profileProperties != null) {
            for (ProfileProperty property : profileProperties) {
                // Keys match ignoring case, so "email" finds the "Email" property; null entries in
                // the list are skipped.
                if (property != null && property.getPropertyName().equalsIgnoreCase(key)) {
                    return property.getPropertyValue();
                }
            }
        }
        return null;
    }

    public boolean isFreeMember() {
        final String memberType = getMemberType();
        // Because getMemberType already turns a missing or empty type into the free id, this is
        // true when the stored type is absent, empty or equals "Default" in any case.
        return TextUtils.isEmpty(memberType)
                || FREE_MEMBER_ID.equalsIgnoreCase(memberType);
    }

    public List<String> getEventsRsvp(String seasonYear) {
        // The key is the RSVP prefix with seasonYear appended directly; a missing property makes
        // fromJson return null, not an empty list.
        final String result = getProperty(EVENTS_RSVP + seasonYear);
        final Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(result, type);
    }
}
