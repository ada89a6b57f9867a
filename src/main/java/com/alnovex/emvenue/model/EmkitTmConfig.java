/*
 * Holds one ticket provider integration's settings: a consumer key, a display name, screen titles,
 * two colour strings and a team identifier. Colours are kept as text and are not validated here.
 * All fields are Strings, so Java serialization of an instance has no further requirements.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmkitTmConfig implements Serializable {


    /**
     * The consumer key is stored and returned unchanged; no accessor masks or checks it.
     */
    private String consumerKey;
    private String displayName;
    private String headerTitle;
    private String logoutTitle;
    private String closeTitle;
    private String tmBGColor;
    private String tmStatusColor;
    /**
     * teamID keeps a capital ID in its name, so with Gson's default naming the JSON key must be
     * exactly "teamID".
     */
    private  String teamID;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getLogoutTitle() {
        return logoutTitle;
    }

    public void setLogoutTitle(String logoutTitle) {
        this.logoutTitle = logoutTitle;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public String getTmBGColor() {
        return tmBGColor;
    }

    public void setTmBGColor(String tmBGColor) {
        this.tmBGColor = tmBGColor;
    }

    public String getTmStatusColor() {
        return tmStatusColor;
    }

    public void setTmStatusColor(String tmStatusColor) {
        this.tmStatusColor = tmStatusColor;
    }
}
