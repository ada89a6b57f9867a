/*
 * Serializable account record holding an account number, email, account type, team id, first and
 * last name and postal code. All are Strings stored exactly as set, with no validation or
 * normalization.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class TMMemberInfo implements Serializable {

    /**
     * The account number is a String, so leading zeros and any non-digit characters are kept as
     * given.
     */
    private String tmAccountNumber;
    private String tmMemberEmail;
    private String tmAccountType;
    private String teamID;
    private String firstName;
    private String lastName;
    private String postalCode;

    public String getTmAccountNumber() {
        return tmAccountNumber;
    }

    public void setTmAccountNumber(String tmAccountNumber) {
        this.tmAccountNumber = tmAccountNumber;
    }

    public String getTmMemberEmail() {
        return tmMemberEmail;
    }

    public void setTmMemberEmail(String tmMemberEmail) {
        this.tmMemberEmail = tmMemberEmail;
    }

    public String getTmAccountType() {
        return tmAccountType;
    }

    public void setTmAccountType(String tmAccountType) {
        this.tmAccountType = tmAccountType;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
