/*
 * Holds a user's profile as a list of name/value items and offers typed getters that each look up
 * one key by name. Every getter goes through getProperty, which scans the list in order. The list
 * can be set directly or rebuilt from a Parcel. Only that list is written to a Parcel, so a round
 * trip keeps the whole state.
 */
package com.lanmefen.grizzlies.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfo implements Parcelable
{
    /**
     * Rebuilds instances from a Parcel through the protected constructor, which reads back what
     * writeToParcel wrote.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>()
    {
        @Override
        public UserInfo createFromParcel(Parcel source)
        {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size)
        {
            return new UserInfo[size];
        }
    };

    private List<UserProfileItem> userProfile;

    public void setUserProfile(List<UserProfileItem> userProfile)
    {
        this.userProfile = userProfile;
    }

    public String getUserPhoto()
    {
        return getProperty(UserProfileItem.PHOTO_KEY);
    }

    public String getUserEmail()
    {
        return getProperty(UserProfileItem.EMAIL_KEY);
    }

    public String getUserFirstName()
    {
        return getProperty(UserProfileItem.FIRST_NAME_KEY);
    }

    public String getUserLastName()
    {
        return getProperty(UserProfileItem.LAST_NAME_KEY);
    }

    public String getUserPhone()
    {
        return getProperty(UserProfileItem.PHONE_KEY);
    }

    public String getUserAddress()
    {
        return getProperty(UserProfileItem.ADDRESS_KEY);
    }

    public String getUserCity()
    {
        return getProperty(UserProfileItem.CITY_KEY);
    }

    public String getUserState()
    {
        return getProperty(UserProfileItem.STATE_KEY);
    }

    public String getUserZip()
    {
        return getProperty(UserProfileItem.ZIP_KEY);
    }

    /**
     * Returns the stored birth date value itself, not a key.
     */
    public String getBirthDateKey()
    {
        return getProperty(UserProfileItem.BIRTH_DATE_KEY);
    }

    public String getTriggyOptInKey()
    {
        return getProperty(UserProfileItem.TRIGGY_OPT_IN_KEY);
    }

    /**
     * Does a linear, case-insensitive search by property name, and with duplicate names the first
     * matching item wins. It returns an empty string when no list is set or the list is empty, but
     * null when the list has items and none of them match. Callers therefore see two different
     * values for an absent property.
     */
    private String getProperty(String key)
    {
        if (userProfile == null || userProfile.size() == 0)
        {
            return "";
        }
        for (UserProfileItem profileItem : userProfile)
        {
            if (key.equalsIgnoreCase(profileItem.getPropertyName()))
            {
                return profileItem.getPropertyValue();
            }
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes only the item list; a null list is recorded as null, and the Parcel constructor
        // reads it back as null.
        dest.writeTypedList(userProfile);
    }

    public UserInfo()
    {
    }

    protected UserInfo(Parcel in)
    {
        // Must stay in step with writeToParcel, reading the same single typed list.
        this.userProfile = in.createTypedArrayList(UserProfileItem.CREATOR);
    }
}
