/*
 * Read-only Serializable holder of teamAbbr and seasonRecords; with no setters, both stay null
 * unless the fields are written directly.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmkitLiveScoreClub implements Serializable {

    private String teamAbbr;
    private String seasonRecords;

    public String getTeamAbbr() {
        return teamAbbr;
    }

    public String getSeasonRecords() {
        return seasonRecords;
    }
}
