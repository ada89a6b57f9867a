/*
 * Wraps one list of TMSegmentsData, which is null until set. The getter returns that same list,
 * not a copy.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TMSegments implements Serializable {

    private ArrayList<TMSegmentsData> segments;

    public ArrayList<TMSegmentsData> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<TMSegmentsData> segments) {
        this.segments = segments;
    }
}
