/*
 * Holds a user's points totals and rank as int fields exposed only through getters, with no
 * setters or constructor, so each value reads as 0 unless assigned.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class UserData_CurrentPoints implements Serializable {
    private int UserId;
    private int PortalId;

    private int PointsEarned;
    private int PointsSpent;

    private int SeasonPointsEarned;
    private int WeeklyPointsEarned;
    /**
     * Stored on its own: nothing checks it against PointsEarned minus PointsSpent, so 100 earned
     * and 30 spent may sit beside any remaining value.
     */
    private int PointsRemaining;

    private int Rank;

    public int getUserId() {
        return UserId;
    }

    public int getPortalId() {
        return PortalId;
    }

    public int getPointsEarned() {
        return PointsEarned;
    }

    public int getPointsSpent() {
        return PointsSpent;
    }

    public int getSeasonPointsEarned() {
        return SeasonPointsEarned;
    }

    public int getWeeklyPointsEarned() {
        return WeeklyPointsEarned;
    }

    public int getPointsRemaining() {
        return PointsRemaining;
    }

    public int getRank() {
        return Rank;
    }


}
