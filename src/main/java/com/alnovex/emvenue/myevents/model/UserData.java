/*
 * Holds one user's profile record: identity and contact strings, a points summary in
 * UserData_CurrentPoints, and lists of seats, profile properties and roles. Only the roles have a
 * setter; every other field has a getter alone and reads as null until assigned.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, and so is UserData_Roles, the type of its role list.
 */
public class UserData implements Serializable {
    /**
     * getRoles and setRoles pass the list reference itself with no copy, so a caller's later edits
     * to that list show up here.
     */
    private List<UserData_Roles> Roles;

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's fields,
     * and adding or renaming a field makes earlier serialized forms fail to load.
     */
    private String UserID;
    private String PortalID;
    private String EmailAddress;
    private String DisplayName;
    private String Avatar;
    private String TicketAccountID;
    private String CurrentSeasonEnd;

    private UserData_CurrentPoints CurrentPoints;

    private List<UserData_Seats> Seats;

    private List<UserData_ProfileProperties> ProfileProperties;

    public List<UserData_Roles> getRoles() {
        return Roles;
    }

    public void setRoles(List<UserData_Roles> roles) {
        Roles = roles;
    }

    public String getUserID() {
        return UserID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getTicketAccountID() {
        return TicketAccountID;
    }

    public String getCurrentSeasonEnd() {
        return CurrentSeasonEnd;
    }

    public UserData_CurrentPoints getCurrentPoints() {
        return CurrentPoints;
    }

    public List<UserData_ProfileProperties> getProfileProperties() {
        return ProfileProperties;
    }

    public List<UserData_Seats> getSeats() {
        return Seats;
    }
}
