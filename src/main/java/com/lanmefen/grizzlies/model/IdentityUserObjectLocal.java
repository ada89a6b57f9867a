/*
 * Holds one signed-in user's identity details in a single shape, built from any of three account
 * sources or left blank by the no-argument constructor. Each source constructor copies whatever
 * name, contact and id fields that source offers. Membership and player fields are then read out
 * of a string map of custom properties when one exists. Phone and city live only in that map, so
 * their setters create it on demand. The opt-in flag stays null until a ProfileHolder supplies it
 * through the constructor or setUserProfile.
 */
package com.lanmefen.grizzlies.model;

import android.text.TextUtils;

import com.alnovex.initv2.model.EmIDSAccount;
import com.alnovex.venueidentity.model.IdentityGroupObject;
import com.alnovex.venueidentity.model.IdentityNameObject;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class IdentityUserObjectLocal {
    String postalCode;
    ProfileHolder userProfile;
    String photoUrl;
    IdentityNameObject name;
    List<IdentityGroupObject> groups;
    String id;
    String userName;
    String gender;
    String playerId;
    /**
     * Boxed so that null can mean not yet known; callers of isTriggyOptIn must handle null before
     * unboxing.
     */
    Boolean triggyOptIn = null;
    String[] emails;
    String memberSince;
    /**
     * Free-form key/value profile data; the phone, city and custom postal code accessors and
     * several constructor fields read fixed keys from it.
     */
    HashMap<String, String> customProperties;
    String ticketAccountdID;
    String memberTenure;
    String memberTier;
    String memberType8;


    /**
     * Leaves name null, so getNameFormatted needs setName to run first, while getFirstName and
     * getLastName just return null.
     */
    public IdentityUserObjectLocal() {
        this.userProfile = new ProfileHolder();
    }

    public IdentityUserObjectLocal(EmIDSAccount emIDSAccount) {
        this.name = new IdentityNameObject();
        this.name.setGivenName(emIDSAccount.getFirstName());
        this.name.setFamilyName(emIDSAccount.getLastName());
        this.emails = emIDSAccount.getEmailArray();
        this.photoUrl = emIDSAccount.getPhotoUrl();
        this.memberSince = emIDSAccount.getMemberSince();
        this.groups = null;
        this.postalCode = emIDSAccount.getPostalCode();
        this.id = emIDSAccount.getUuid();
        this.userName = emIDSAccount.getUserName();
        this.gender = emIDSAccount.getGender();
        this.customProperties = emIDSAccount.getCustomProperties();
        // When the map exists, photoUrl is replaced by the custom property even if that key is
        // absent, in which case it becomes null; this path keeps no fallback to the account's own
        // photo, unlike the VzUserProfile constructor.
        if (customProperties != null) {
            this.playerId = customProperties.get("player_id");
            this.photoUrl = customProperties.get("UserProfile_Photo_URL");
            this.ticketAccountdID = customProperties.get("PatronID");
            this.memberTenure = customProperties.get("memberTenure");
            this.memberTier = customProperties.get("memberTier");
            this.memberType8 = customProperties.get("memberType8");
        }
    }

    public IdentityUserObjectLocal(VzUserProfile identityData) {
        this.name = new IdentityNameObject();
        // A null profile yields an object with only an empty name, so every other getter returns
        // null and hasMVP is false.
        if (identityData == null) {
            return;
        }
        this.name.setGivenName(identityData.getFirstName());
        this.name.setFamilyName(identityData.getLastName());
        // Wraps the single address in a one-element array, so getFirstEmail returns it directly; a
        // null email still gives a one-element array holding null.
        this.emails = new String[]{identityData.getEmail()};
        this.photoUrl = identityData.getPhotoUrl();
        this.groups = null;
        this.postalCode = identityData.getPostalCode();
        this.id = identityData.getUuid();
        this.userName = identityData.getUsername();
        this.gender = identityData.getGender();

        // Properties are flattened into a new map; if two entries share a name, the later one
        // overwrites the earlier.
        HashMap<String, String> props = new HashMap<>();
        for (ProfileProperty p : identityData.getProfileProperties()) {
            props.put(p.getPropertyName(), p.getPropertyValue());
        }
        this.customProperties = props;

        if (customProperties != null) {
            Timber.tag("#Profile dict").d(customProperties.toString());
            this.playerId = customProperties.get("player_id");
            this.memberTenure = customProperties.get("memberTenure");
            this.memberTier = customProperties.get("memberTier");
            this.memberType8 = customProperties.get("memberType8");
            // Here the property photo is only a fallback: the profile's own photoUrl wins whenever
            // it is non-empty.
            if (TextUtils.isEmpty(photoUrl)){
                this.photoUrl = customProperties.get("UserProfile_Photo_URL");
            }
        }
    }

    /**
     * Email, gender, member-since and the custom map start null, so phone, city and custom postal
     * code read as null until setPhoneNumber or setCity create the map; the opt-in flag comes only
     * from this source.
     */
    public IdentityUserObjectLocal(ProfileHolder propertyUser) {
        this.name = new IdentityNameObject();
        this.name.setGivenName(propertyUser.getFirstName());
        this.name.setFamilyName(propertyUser.getLastName());
        this.emails = null;
        this.photoUrl = propertyUser.getPhotoUrl();
        this.memberSince = null;
        this.groups = null;
        this.postalCode = propertyUser.getPostalCode();
        this.id = propertyUser.getUUID();
        this.userName = propertyUser.getUsername();
        this.gender = null;
        this.customProperties = null;
        triggyOptIn = propertyUser.isTriggyOptIn();
        if (customProperties != null) {
            this.playerId = customProperties.get("player_id");
            this.photoUrl = customProperties.get("UserProfile_Photo_URL");
            this.ticketAccountdID = customProperties.get("PatronID");
        }
    }

    public String getTicketAccountdID() {
        return ticketAccountdID;
    }

    public String[] getEmails() {
        return emails;
    }

    public void setEmails(String[] emails) {
        this.emails = emails;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public IdentityNameObject getName() {
        return name;
    }

    /**
     * Returns text such as "JOHN S." only when both names are present and the family name is not
     * empty, or "" otherwise.
     */
    public String getNameFormatted() {
        String formattedName = "";
        if (name.getGivenName() != null && !TextUtils.isEmpty(name.getFamilyName())) {
            // Keeps one character of the family name and upper-cases the whole string afterwards:
            // given "ab" and family "cd", the result is "AB C.".
            formattedName = name.getGivenName() + " " +
                    name.getFamilyName().substring(0, 1) + ".";
            formattedName = formattedName.toUpperCase();
        }
        return formattedName;
    }

    public void setName(IdentityNameObject name) {
        this.name = name;
    }

    public List<IdentityGroupObject> getGroups() {
        return groups;
    }

    public void setGroups(List<IdentityGroupObject> groups) {
        this.groups = groups;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPlayerId(String id) {
        this.playerId = id;
    }

    public String getPlayerId() {
        return playerId;
    }

    /**
     * Replaces the held profile and copies its opt-in flag, so u must not be null.
     */
    public void setUserProfile(ProfileHolder u) {
        this.userProfile = u;
        triggyOptIn = u.isTriggyOptIn();
    }

    /**
     * Returns null for both a null and an empty array, so callers need only one check.
     */
    public String getFirstEmail() {
        if (emails != null && emails.length > 0) {
            return emails[0];
        }
        return null;
    }

    public String getFirstName() {
        return name != null ? name.getGivenName() : null;
    }

    public String getLastName() {
        return name != null ? name.getFamilyName() : null;
    }

    /**
     * Reads a separate postal_code property, independent of the postalCode field the constructors
     * fill.
     */
    public String getCustomPostalCode() {
        return customProperties != null ? customProperties.get("postal_code") : null;
    }

    public String getPhoneNumber() {
        return customProperties != null ? customProperties.get("phone") : null;
    }

    public String getCity() {
        return customProperties != null ? customProperties.get("city") : null;
    }

    /**
     * Creates the map on first use, so this works on objects built from a ProfileHolder, where the
     * map starts null.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (customProperties == null) {
            customProperties = new HashMap<>();
        }
        customProperties.put("phone", phoneNumber);
    }

    public void setCity(String city) {
        if (customProperties == null) {
            customProperties = new HashMap<>();
        }
        customProperties.put("city", city);
    }

    public String getMemberTier() {
        return memberTier;
    }

    public String getMemberTenure() {
        return memberTenure;
    }

    /**
     * True when either the type8 or the tier property is non-empty; tenure alone does not count.
     */
    public boolean hasMVP() {
        return !TextUtils.isEmpty(memberType8) || !TextUtils.isEmpty(memberTier);
    }

    public String getMemberType8() {
        return memberType8;
    }

    public void setTriggyOptIn(boolean triggyOptIn) {
        this.triggyOptIn = triggyOptIn;
    }

    /**
     * May return null when neither a ProfileHolder nor the setter has supplied a value.
     */
    public Boolean isTriggyOptIn() {
        return triggyOptIn;
    }
}
