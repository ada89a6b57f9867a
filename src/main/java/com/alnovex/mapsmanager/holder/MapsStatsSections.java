/*
 * One section of team stats, nested under MapTeamStatsInfo: a section name, a hole name, a list of
 * key-value entries and a list of MapsStatsSectionData rows.
 */
package com.alnovex.mapsmanager.holder;

import java.util.ArrayList;

public class MapsStatsSections {

    String sectionName;
    String holeName;
    ArrayList<MapsStatskeyValues> keyValues;
    ArrayList<MapsStatsSectionData> sectionData;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getHoleName() {
        return holeName;
    }

    public void setHoleName(String holeName) {
        this.holeName = holeName;
    }

    /**
     * Both list getters hand back the stored list, not a copy, and return null when nothing was
     * set, so callers should check before looping.
     */
    public ArrayList<MapsStatskeyValues> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(ArrayList<MapsStatskeyValues> keyValues) {
        this.keyValues = keyValues;
    }

    public ArrayList<MapsStatsSectionData> getSectionData() {
        return sectionData;
    }

    public void setSectionData(ArrayList<MapsStatsSectionData> sectionData) {
        this.sectionData = sectionData;
    }
}
