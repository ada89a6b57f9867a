/*
 * Holds the details of one game as filled in by Gson from JSON, where @SerializedName maps
 * snake_case keys onto the fields, and carries them between Android components as a Parcelable.
 * Most getters return a field unchanged. The two team getters fill in a team's missing color from
 * homeColor or visitorColor. The date is kept in seconds and turned into milliseconds for the
 * Calendar and formatted-text helpers. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them, because a Parcel stores values without names.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.Team;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Details of the game
 */
public class GameDetails implements Parcelable {

    @SerializedName("nba_id")
    private String nbaId;

    /**
     * Seconds since the epoch, as getDateInMilliseconds shows by multiplying by 1000 before
     * building a Date.
     */
    private long date;
    private String status;
    private int period;
    private int attendance;
    private String location;
    @SerializedName("tickets_url")
    private String ticketsUrl;
    @SerializedName("status_text")
    private String statusText;
    private String clock;
    @SerializedName("matchup_text")
    private String matchupText;
    @SerializedName("season_type")
    private String seasonType;
    @SerializedName("home_team")
    private Team homeTeam;
    @SerializedName("home_score")
    private int homeScore;
    @SerializedName("home_record")
    private String homeRecord;
    @SerializedName("visitor_team")
    private Team visitorTeam;
    @SerializedName("visitor_score")
    private int visitorScore;
    @SerializedName("visitor_record")
    private String visitorRecord;
    @SerializedName("home_color")
    private String homeColor;
    @SerializedName("visitor_color")
    private String visitorColor;
    @SerializedName("period_scores")
    private List<PeriodScore> periodScores;
    /**
     * Parceled with PeriodScore.CREATOR, like periodScores, so it round-trips only as a list of
     * PeriodScore.
     */
    private List<PeriodScore> broadcasters;
    /**
     * Compared with "tbd", ignoring case, in isTBDGame. That choice switches the date format so
     * that no clock time is shown.
     */
    @SerializedName("start_time")
    private String startTime;

    public String getNbaId() {
        return nbaId;
    }

    public long getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public int getPeriod() {
        return period;
    }

    public int getAttendance() {
        return attendance;
    }

    public String getLocation() {
        return location;
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getClock() {
        return clock;
    }

    public String getMatchupText() {
        return matchupText;
    }

    public String getSeasonType() {
        return seasonType;
    }

    /**
     * Changes the shared Team object: when its color is null or empty, homeColor is stored on it.
     * Later calls, and any parceling done after this call, see that color. A null homeTeam is
     * returned as null.
     */
    public Team getHomeTeam() {
        if (homeTeam != null && TextUtils.isEmpty(homeTeam.getTeamColor())) {
            homeTeam.setTeamColor(homeColor);
        }
        return homeTeam;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public String getHomeRecord() {
        return homeRecord;
    }

    /**
     * Same fill-in as getHomeTeam, but with visitorColor. Writing to a Parcel before this getter
     * is called keeps the Team without the color.
     */
    public Team getVisitorTeam() {
        if (visitorTeam != null && TextUtils.isEmpty(visitorTeam.getTeamColor())) {
            visitorTeam.setTeamColor(visitorColor);
        }
        return visitorTeam;
    }

    public int getVisitorScore() {
        return visitorScore;
    }

    public String getVisitorRecord() {
        return visitorRecord;
    }

    public String getHomeColor() {
        return homeColor;
    }

    public String getVisitorColor() {
        return visitorColor;
    }

    public List<PeriodScore> getPeriodScores() {
        return periodScores;
    }

    public List<PeriodScore> getBroadcasters() {
        return broadcasters;
    }

    /**
     * Multiplies as long, so there is no int overflow. For example, 1500000000 seconds gives
     * 1500000000000 ms.
     */
    public long getDateInMilliseconds() {
        return date * 1000;
    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale, so the fields read from
     * it are local time.
     */
    public Calendar getStartCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(getDateInMilliseconds()));
        return cal;
    }

    /**
     * False when homeTeam is null. Otherwise true only when the abbreviation equals "mem",
     * ignoring case.
     */
    public boolean isHomeGame() {
        return homeTeam != null && "mem".equalsIgnoreCase(homeTeam.getAbbr());
    }

    public String getLongDateWithSeparator() {
        // Locale.US keeps the weekday, month and AM/PM text in English. In the TBD case the quoted
        // 'TBD' is printed literally in place of h:mma. The formatter is created on each call and
        // uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(isTBDGame() ? "EEE, MMM d | 'TBD'" : "EEE, MMM d | h:mma", Locale.US);
        return dateFormat.format(new Date(getDateInMilliseconds()));
    }

    /**
     * Calling equalsIgnoreCase on the constant makes a null startTime return false instead of
     * throwing.
     */
    public boolean isTBDGame() {
        return "tbd".equalsIgnoreCase(startTime);
    }

    public GameDetails() {
    }

    /**
     * The reads mirror writeToParcel one for one. Teams come back through Java serialization, so a
     * new Team object is built each time.
     */
    protected GameDetails(Parcel in) {
        this.nbaId = in.readString();
        this.date = in.readLong();
        this.status = in.readString();
        this.period = in.readInt();
        this.attendance = in.readInt();
        this.location = in.readString();
        this.ticketsUrl = in.readString();
        this.statusText = in.readString();
        this.clock = in.readString();
        this.matchupText = in.readString();
        this.seasonType = in.readString();
        this.homeTeam = (Team) in.readSerializable();
        this.homeScore = in.readInt();
        this.homeRecord = in.readString();
        this.visitorTeam = (Team) in.readSerializable();
        this.visitorScore = in.readInt();
        this.visitorRecord = in.readString();
        this.homeColor = in.readString();
        this.visitorColor = in.readString();
        this.periodScores = in.createTypedArrayList(PeriodScore.CREATOR);
        this.broadcasters = in.createTypedArrayList(PeriodScore.CREATOR);
        this.startTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nbaId);
        dest.writeLong(this.date);
        dest.writeString(this.status);
        dest.writeInt(this.period);
        dest.writeInt(this.attendance);
        dest.writeString(this.location);
        dest.writeString(this.ticketsUrl);
        dest.writeString(this.statusText);
        dest.writeString(this.clock);
        dest.writeString(this.matchupText);
        dest.writeString(this.seasonType);
        dest.writeSerializable(this.homeTeam);
        dest.writeInt(this.homeScore);
        dest.writeString(this.homeRecord);
        dest.writeSerializable(this.visitorTeam);
        dest.writeInt(this.visitorScore);
        dest.writeString(this.visitorRecord);
        dest.writeString(this.homeColor);
        dest.writeString(this.visitorColor);
        dest.writeTypedList(this.periodScores);
        dest.writeTypedList(this.broadcasters);
        dest.writeString(this.startTime);
    }

    public static final Parcelable.Creator<GameDetails> CREATOR = new Parcelable.Creator<GameDetails>() {
        @Override
        public GameDetails createFromParcel(Parcel source) {
            return new GameDetails(source);
        }

        @Override
        public GameDetails[] newArray(int size) {
            return new GameDetails[size];
        }
    };
}
