/*
 * Models one scheduled game as parsed through Gson field mappings, and carries it between Android
 * components as a Parcelable. Getters turn missing strings into "" and integer scores into text.
 * The date helpers convert the stored seconds value into formatted strings, and switch to UTC with
 * a literal TBD marker when the start time is TBD. Callers set two display-only fields, dateKey
 * and cellType, after parsing; neither is serialized by Gson nor written to the parcel. Games
 * order by date and are equal by id.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.venue.VenueEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Game implements Parcelable, Comparable<Game> {

    /**
     * Status codes are compared as strings against the status field; getStatus returns "" rather
     * than null, so comparing a constant with it never throws on a game that has no status.
     */
    public static final String GAME_STATUS_COMPLETE = "3";
    public static final String GAME_STATUS_IN_PROGRESS = "2";
    public static final String GAME_STATUS_SCHEDULED = "1";

    @SerializedName(value = "nba_id")
    private String nbaId;
    /**
     * Seconds since the epoch, not milliseconds; getDateInMilliseconds scales it by 1000, and
     * compareTo orders on the raw value.
     */
    @SerializedName(value = "date")
    private long date;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "tickets_url")
    private String ticketsUrl;
    @SerializedName(value = "broadcasters")
    private ArrayList<Broadcaster> broadcasters;
    @SerializedName(value = "matchup_text")
    private String matchupText;
    @SerializedName(value = "home_team")
    private String homeTeam;
    /**
     * Primitive scores default to 0 when the JSON omits them, so getHomeScore and getVisitorScore
     * then return "0", not "".
     */
    @SerializedName(value = "home_score")
    private int homeScore;
    @SerializedName(value = "home_record")
    private String homeRecord;
    @SerializedName(value = "season_type")
    private String seasonType;
    @SerializedName(value = "visitor_team")
    private String visitorTeam;
    @SerializedName(value = "visitor_score")
    private int visitorScore;
    @SerializedName(value = "visitor_record")
    private String visitorRecord;
    @SerializedName(value = "promotional_text")
    private String promotionalText;
    /**
     * isTBDGame compares this with "TBD", ignoring case, and that result switches getLongDate and
     * getShortDate to UTC.
     */
    @SerializedName(value = "start_time")
    private String startTime;

    /**
     * Transient keeps these two out of Gson serialization, and writeToParcel skips them too, so a
     * Game rebuilt from a parcel has both null until a caller sets them again.
     */
    private transient String dateKey;
    private transient VenueEvent.CELL_TYPE cellType;

    /**
     * The placeholder id makes any two default-constructed games equal under equals, since both
     * carry the same non-null id.
     */
    public Game() {
        this.nbaId = "EMPTY";
    }

    /**
     * Reads must run in exactly the order writeToParcel writes, field for field; a new field needs
     * its read and its write at the same position in both, or every later field is read from the
     * wrong bytes.
     */
    protected Game(Parcel in) {
        nbaId = in.readString();
        date = in.readLong();
        status = in.readString();
        ticketsUrl = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        broadcasters = in.createTypedArrayList(Broadcaster.CREATOR);
        matchupText = in.readString();
        homeTeam = in.readString();
        homeScore = in.readInt();
        homeRecord = in.readString();
        seasonType = in.readString();
        visitorTeam = in.readString();
        visitorScore = in.readInt();
        visitorRecord = in.readString();
        promotionalText = in.readString();
        startTime = in.readString();
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public VenueEvent.CELL_TYPE getCellType() {
        return cellType;
    }

    public void setCellType(VenueEvent.CELL_TYPE cellType) {
        this.cellType = cellType;
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nbaId);
        dest.writeLong(date);
        dest.writeString(status);
        dest.writeString(ticketsUrl);
        dest.writeTypedList(broadcasters);
        dest.writeString(matchupText);
        dest.writeString(homeTeam);
        dest.writeInt(homeScore);
        dest.writeString(homeRecord);
        dest.writeString(seasonType);
        dest.writeString(visitorTeam);
        dest.writeInt(visitorScore);
        dest.writeString(visitorRecord);
        dest.writeString(promotionalText);
        dest.writeString(startTime);
    }

    /**
     * A concrete subclass fixes the element type, so Game.List.class carries the Game element type
     * at runtime, which a bare ArrayList class literal cannot.
     */
    public static class List extends ArrayList<Game> {
    }

    public String getNbaId() {
        return nbaId;
    }

    public long getDateInMilliseconds() {
        // Example: a stored date of 90 gives 90000; the multiplication is done in long, so
        // epoch-second values do not overflow.
        return date * 1000;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTicketsUrl() {
        return ticketsUrl == null ? "" : ticketsUrl;
    }

    public ArrayList<Broadcaster> getBroadcasters() {
        return broadcasters;
    }

    public String getMatchupText() {
        return matchupText == null ? "" : matchupText;
    }

    public String getHomeTeam() {
        return homeTeam == null ? "" : homeTeam;
    }

    public String getHomeScore() {
        return String.valueOf(homeScore);
    }

    public String getHomeRecord() {
        return homeRecord == null ? "" : homeRecord;
    }

    public String getSeasonType() {
        return seasonType == null ? "" : seasonType;
    }

    public String getVisitorTeam() {
        return visitorTeam == null ? "" : visitorTeam;
    }

    public String getVisitorScore() {
        return String.valueOf(visitorScore);
    }

    public String getVisitorRecord() {
        return visitorRecord == null ? "" : visitorRecord;
    }

    public boolean isHome() {
        // Upper-casing both sides makes the match case-insensitive, so a home team of "mem" counts
        // as a home game; a missing team becomes "" and gives false.
        return getHomeTeam().toUpperCase().equals("MEM".toUpperCase());
    }

    /**
     * The pattern yields weekday, month abbreviation, day of month and a 12-hour time with AM/PM
     * marker; for TBD games the quoted literal TBD replaces the time. TBD games are formatted in
     * UTC and others in the device's default zone, so a TBD game shows the UTC calendar day of the
     * stored instant.
     */
    public String getLongDate() {
        String dateFormat = "EEE MMM d h:mma";
        if (isTBDGame()) {
            dateFormat = "EEE MMM d 'TBD'";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        if (isTBDGame()) {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date d = new Date(getDateInMilliseconds());
        return formatter.format(d);
    }

    /**
     * Same day text as getLongDate without any time, again in UTC only for TBD games.
     */
    public String getShortDate() {
        String dateFormat = "EEE MMM d";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        if (isTBDGame()) {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date d = new Date(getDateInMilliseconds());
        return formatter.format(d);
    }

    /**
     * Always formats in the device's default time zone, whatever isTBDGame returns.
     */
    public String getBaseDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.US);
        Date d = new Date(getDateInMilliseconds());
        return formatter.format(d);
    }

    /**
     * Unlike the other string getters, this returns null, not "", when the text is missing.
     */
    public String getPromotionalText() {
        return promotionalText;
    }

    public boolean isTBDGame() {
        return "TBD".equalsIgnoreCase(startTime);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id decides equality: games with the same id are equal even if scores or status
        // differ, and a game whose id is null equals nothing, not even itself.
        if (obj instanceof Game) {
            Game g = (Game) obj;
            if (g.nbaId != null && g.nbaId.equals(this.nbaId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "GameDetails{" +
                "nbaId='" + nbaId + '\'' +
                ", date=" + date +
                ", status='" + status + '\'' +
                ", ticketsUrl='" + ticketsUrl + '\'' +
                ", broadcasters=" + broadcasters +
                ", matchupText='" + matchupText + '\'' +
                ", homeTeam='" + homeTeam + '\'' +
                ", homeScore=" + homeScore +
                ", homeRecord='" + homeRecord + '\'' +
                ", seasonType='" + seasonType + '\'' +
                ", visitorTeam='" + visitorTeam + '\'' +
                ", visitorScore=" + visitorScore +
                ", visitorRecord='" + visitorRecord + '\'' +
                ", promotionalText='" + promotionalText + '\'' +
                '}';
    }

    @Override
    public int compareTo(Game o) {
        // Orders by the raw seconds value, earliest first; games at the same instant compare as 0,
        // so a stable sort keeps their existing relative order.
        return Long.compare(this.date, o.date);
    }
}
