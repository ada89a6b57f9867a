/*
 * Top of the seat map: a list of sections, each holding rows that hold seats, all serializable.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class InSeatMaps implements Serializable {

    private ArrayList<InSeatSection> sections;

    public ArrayList<InSeatSection> getSections() {
        return sections;
    }

    public void setSections(ArrayList<InSeatSection> sections) {
        this.sections = sections;
    }
}
