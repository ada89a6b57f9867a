/*
 * Describes one seat record and the person and cards tied to it: location by section, row and seat
 * number, owner identity and contacts, points totals, audit dates, an activity flag, stored value
 * and card identifiers. Every field but CardIds is a String and none has a setter, so values are
 * read through getters and stay null until assigned.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class UserData_Seats implements Serializable {
    /**
     * Dates are kept as text and never parsed here.
     */
    private String DateCreated;
    private String DateUpdated;
    private String Row;
    private String Section;
    private String SeatNumber;
    private String SeatId;
    private String UserId;
    private String PortalId;
    private String DisplayName;
    private String Email;
    private String FacebookUsername;
    private String TwitterUsername;
    /**
     * These points are strings, unlike the int fields of UserData_CurrentPoints, so arithmetic or
     * ordering needs parsing first; compared as text, "12" sorts before "9".
     */
    private String TotalPoints;
    private String RemainingPoints;
    private String PointsSpent;
    private String SeasonPoints;
    private String WeeklyPoints;
    private String UpdatedBy;
    private String IsActive;
    private String TotalStoredValue;
    private String ActiveCardID;
    private String ActiveCardAccountID;
    private String ActiveCardEncodedID;
    /**
     * getCardIds returns this array itself, not a copy, so a caller writing to its elements
     * changes this seat's data.
     */
    private int[] CardIds;

    public String getRemainingPoints() {
        return RemainingPoints;
    }

    public String getUserId() {
        return UserId;
    }

    public String getSeatId() {
        return SeatId;
    }

    public String getPortalId() {
        return PortalId;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getEmail() {
        return Email;
    }

    public String getFacebookUsername() {
        return FacebookUsername;
    }

    public String getTwitterUsername() {
        return TwitterUsername;
    }

    public String getSection() {
        return Section;
    }

    public String getRow() {
        return Row;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public String getTotalPoints() {
        return TotalPoints;
    }

    public String getSeasonPoints() {
        return SeasonPoints;
    }

    public String getWeeklyPoints() {
        return WeeklyPoints;
    }

    public String getPointsSpent() {
        return PointsSpent;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getTotalStoredValue() {
        return TotalStoredValue;
    }

    public int[] getCardIds() {
        return CardIds;
    }

    public String getActiveCardID() {
        return ActiveCardID;
    }

    public String getActiveCardAccountID() {
        return ActiveCardAccountID;
    }

    public String getActiveCardEncodedID() {
        return ActiveCardEncodedID;
    }
}
