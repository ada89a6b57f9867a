/*
 * Wraps a serializable list of in-seat maps behind a plain getter and setter; the list stays null
 * until set or deserialized.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InSeatSectionResponse implements Serializable {
    private ArrayList<InSeatMaps> maps;

    public ArrayList<InSeatMaps> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<InSeatMaps> maps) {
        this.maps = maps;
    }
}
