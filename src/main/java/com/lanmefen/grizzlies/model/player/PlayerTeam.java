/*
 * Holds a team's city and abbreviation behind read-only getters and passes them between Android
 * components as a Parcelable.
 */
package com.lanmefen.grizzlies.model.player;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerTeam implements Parcelable {

    private String city;

    private String abbr;

    public String getCity() {
        return city;
    }

    public String getAbbr() {
        return abbr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * City is written before abbr and the Parcel constructor reads them in that order; changing
     * only one side would exchange the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.abbr);
    }

    /**
     * The no-arg constructor leaves both fields null.
     */
    public PlayerTeam() {
    }

    protected PlayerTeam(Parcel in) {
        this.city = in.readString();
        this.abbr = in.readString();
    }

    public static final Creator<PlayerTeam> CREATOR = new Creator<PlayerTeam>() {
        @Override
        public PlayerTeam createFromParcel(Parcel source) {
            return new PlayerTeam(source);
        }

        @Override
        public PlayerTeam[] newArray(int size) {
            return new PlayerTeam[size];
        }
    };
}
