/*
 * Wraps one team's game statistics as returned by the server: the team, its totals and a stat line
 * for each player. It is Gson-mapped and Parcelable. Each part uses its own Parcel mechanism: the
 * team through Serializable, the totals through GameTeamStats, and the players through
 * PlayerWithStats.CREATOR.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.model.Team;

import java.util.ArrayList;

/**
 * Class for Response from server for game stats
 */
public class GameStatsResponse implements Parcelable {

    private Team team;
    private GameTeamStats stats;

    /**
     * Maps the JSON key "player_stats".
     */
    @SerializedName("player_stats")
    private ArrayList<PlayerWithStats> playerStats;

    public Team getTeam() {
        return team;
    }

    public GameTeamStats getStats() {
        return stats;
    }


    public ArrayList<PlayerWithStats> getPlayerStats() {
        return playerStats;
    }

    /**
     * A concrete named type for a list of team responses.
     */
    public static class List extends ArrayList<GameStatsResponse> {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.team);
        dest.writeParcelable(this.stats, flags);
        dest.writeTypedList(this.playerStats);
    }

    public GameStatsResponse() {
    }

    protected GameStatsResponse(Parcel in) {
        this.team = (Team) in.readSerializable();
        // writeParcelable and readParcelable record a null value, so a missing stats object comes
        // back as null instead of failing.
        this.stats = in.readParcelable(GameTeamStats.class.getClassLoader());
        this.playerStats = in.createTypedArrayList(PlayerWithStats.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GameStatsResponse> CREATOR = new Parcelable.Creator<GameStatsResponse>() {
        @Override
        public GameStatsResponse createFromParcel(Parcel source) {
            return new GameStatsResponse(source);
        }

        @Override
        public GameStatsResponse[] newArray(int size) {
            return new GameStatsResponse[size];
        }
    };
}
