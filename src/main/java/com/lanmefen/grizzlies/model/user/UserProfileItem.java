/*
 * Stores one profile entry as a name/value pair of strings and keeps the known property names that
 * UserInfo searches for as constants. Both strings are written to a Parcel in a fixed order, and
 * CREATOR rebuilds an item by reading them back in that order.
 */
package com.lanmefen.grizzlies.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserProfileItem implements Parcelable
{
    /**
     * UserInfo compares these names without regard to case, so an incoming property name only has
     * to match them letter for letter, not in case.
     */
    public static final String PHOTO_KEY = "UserProfile_Photo_URL";
    public static final String EMAIL_KEY = "email";
    public static final String FIRST_NAME_KEY = "firstName";
    public static final String LAST_NAME_KEY = "lastName";
    public static final String PHONE_KEY = "phone";
    public static final String ADDRESS_KEY = "streetAddress";
    public static final String CITY_KEY = "City";
    public static final String STATE_KEY = "stateOrProvince";
    public static final String ZIP_KEY = "postalCode";
    public static final String BIRTH_DATE_KEY = "Birthdate";
    public static final String TRIGGY_OPT_IN_KEY = "Triggy opt-in";
    /**
     * Compared case-insensitively against the key constants by UserInfo.getProperty.
     */
    private String propertyName;

    private String propertyValue;


    public UserProfileItem(String propertyName, String propertyValue)
    {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public UserProfileItem()
    {
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    /**
     * A named concrete list type with no members of its own.
     */
    public static class UserProfileList extends ArrayList<UserProfileItem>
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the name first, then the value. The Parcel constructor reads in the same order,
        // so changing the order on only one side would swap the two fields.
        dest.writeString(this.propertyName);
        dest.writeString(this.propertyValue);
    }

    protected UserProfileItem(Parcel in)
    {
        this.propertyName = in.readString();
        this.propertyValue = in.readString();
    }

    public static final Parcelable.Creator<UserProfileItem> CREATOR = new Parcelable.Creator<UserProfileItem>()
    {
        @Override
        public UserProfileItem createFromParcel(Parcel source)
        {
            return new UserProfileItem(source);
        }

        @Override
        public UserProfileItem[] newArray(int size)
        {
            return new UserProfileItem[size];
        }
    };
}
