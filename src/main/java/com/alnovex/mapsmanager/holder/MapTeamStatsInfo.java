/*
 * Holds a round's state and number as strings, plus the list of stats sections, each of which
 * carries its own key values and section data.
 */
package com.alnovex.mapsmanager.holder;

import java.util.ArrayList;

public class MapTeamStatsInfo {


    String roundState;
    String roundNumber;
    ArrayList<MapsStatsSections> sections;

    public String getRoundState() {
        return roundState;
    }

    public void setRoundState(String roundState) {
        this.roundState = roundState;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    /**
     * Returns the stored list directly; it is null when no sections were set.
     */
    public ArrayList<MapsStatsSections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<MapsStatsSections> sections) {
        this.sections = sections;
    }
}
