/*
 * Represents one calendar cell for games: its date, the first game on it, the full game list, a
 * selection flag and a cached home-game flag. Through CalendarDayItem it supplies the opponent's
 * logo, a W or L result, and other values for rendering. Equality uses the date only. Being
 * Parcelable lets it travel in Week and Month parcels.
 */
package com.lanmefen.grizzlies.widgets.calendar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.widgets.calendar.CalendarDayItem;

import java.util.Calendar;
import java.util.List;

public class Day implements CalendarDayItem, Parcelable {
    private int day;
    private int month;
    private int year;
    private Game game;
    private List<Game> moreGames;
    private Boolean homeGame;
    private boolean selected;

    public Day(int day, int month, int year, List<Game> games) {
        this.day = day;
        this.month = month;
        this.year = year;

        // The first game is the one displayed; a null or empty list means the day has no event.
        // moreGames keeps the whole list, first game included.
        this.game = games != null && games.size() > 0 ? games.get(0) : null;
        this.moreGames = games;
        this.selected = false;
        // Fills the homeGame cache up front, so the cached value is written to the parcel.
        isHomeGame();
    }

    public boolean isDay(int day, int month, int year) {
        return this.day == day && this.month == month && this.year == year;
    }

    public List<Game> getMoreGames() {
        return this.moreGames;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    ///////////////////////
    ////////  Interface impl
    ///////////////////////
    @Override
    public String getDay() {
        return "" + this.day;
    }

    @Override
    public String month() {
        // The month is 0-based, e.g. January gives "0".
        return "" + this.month;
    }

    @Override
    public String year() {
        return "" + this.year;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isHomeGame() {
        // Computed once and cached; while there is no game the cache stays null and the method
        // returns false. The home team is compared to a fixed code.
        if (this.homeGame == null && this.game != null) {
            this.homeGame = "MEM".equals(this.game.getHomeTeam());
        }

        return this.homeGame != null ? this.homeGame : false;
    }

    @Override
    public boolean hasEvent() {
        return this.game != null;
    }

    @Override
    public int getLogo() {
        // With no game, a transparent color resource stands in for a logo. Otherwise it shows the
        // other side's logo: the visitor for a home game, the home team for an away game.
        if (this.game == null) {
            return R.color.transparent;
        }
        return Team.getLogo(
                this.isHomeGame() ?
                        this.game.getVisitorTeam() :
                        this.game.getHomeTeam()
        );
    }

    @Override
    public String result() {
        // Returns "" when there is no game, the game is later than now, the scores are tied, or
        // the status is not "3". Otherwise it returns W when this side scored more: home 101 vs
        // visitor 99 gives W for a home game and L for an away game. Scores that are not numeric
        // make Integer.valueOf throw NumberFormatException.
        if (this.game != null) {
            Calendar today = Calendar.getInstance();
            Calendar gameDate = Calendar.getInstance();
            gameDate.setTimeInMillis(this.game.getDateInMilliseconds());
            if (today.before(gameDate)) {
                return "";
            }
            if (Integer.valueOf(this.game.getHomeScore()).equals(Integer.valueOf(this.game.getVisitorScore()))) {
                return "";
            }
            if (this.game.getStatus().equals("3")) {
                return ((this.isHomeGame() ?
                        Integer.valueOf(this.game.getHomeScore()) > Integer.valueOf(this.game.getVisitorScore()) :
                        Integer.valueOf(this.game.getHomeScore()) < Integer.valueOf(this.game.getVisitorScore())) ? "W" : "L");
            }
        }

        return "";
    }

    @Override
    public Game game() {
        // Never returns null: a day with no game returns a new empty Game on each call.
        return this.game == null ? new Game() : this.game;
    }

    ///////////////////////
    ////////  equals/hashcode
    ///////////////////////


    @Override
    public boolean equals(Object o) {
        // Games and selection are ignored, so two Days with the same date are equal whatever their
        // games; hashCode uses the same three fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Day day1 = (Day) o;

        if (day != day1.day) return false;
        if (month != day1.month) return false;
        return year == day1.year;
    }

    @Override
    public int hashCode() {
        int result = day;
        result = 31 * result + month;
        result = 31 * result + year;
        return result;
    }
    ///////////////////////
    ////////  Parcelable
    ///////////////////////
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match Day(Parcel); writeValue keeps a null homeGame null after the
        // round trip.
        dest.writeInt(this.day);
        dest.writeInt(this.month);
        dest.writeInt(this.year);
        dest.writeParcelable(this.game, flags);
        dest.writeTypedList(this.moreGames);
        dest.writeValue(this.homeGame);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Day(Parcel in) {
        this.day = in.readInt();
        this.month = in.readInt();
        this.year = in.readInt();
        this.game = in.readParcelable(Game.class.getClassLoader());
        // A null list is written as a null marker by writeTypedList and read back as null here.
        this.moreGames = in.createTypedArrayList(Game.CREATOR);
        this.homeGame = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }


    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel source) {
            return new Day(source);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
