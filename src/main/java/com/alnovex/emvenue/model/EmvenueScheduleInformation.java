/*
 * Wraps one list of EmvenueScheduleInformationData in the field MLS, which stays null until set.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmvenueScheduleInformation {
    ArrayList<EmvenueScheduleInformationData> MLS;

    public ArrayList<EmvenueScheduleInformationData> getMLS() {
        return MLS;
    }

    public void setMLS(ArrayList<EmvenueScheduleInformationData> MLS) {
        this.MLS = MLS;
    }
}
