/*
 * Holds one team's logo string and two lists of player entries, bench and starting, each with a
 * plain getter and setter.
 */
package com.alnovex.emvenue.holder;

import java.util.ArrayList;

public class EmvenueLiveStatsTeam {
    private String logo;
    /**
     * Lists are stored and returned by reference, and a list never set stays null rather than
     * empty.
     */
    private ArrayList<EmvenueLiveStatsBench> bench;
    private ArrayList<EmvenueLiveStatsStarting> starting;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ArrayList<EmvenueLiveStatsBench> getBench() {
        return bench;
    }

    public void setBench(ArrayList<EmvenueLiveStatsBench> bench) {
        this.bench = bench;
    }

    public ArrayList<EmvenueLiveStatsStarting> getStarting() {
        return starting;
    }

    public void setStarting(ArrayList<EmvenueLiveStatsStarting> starting) {
        this.starting = starting;
    }
}
