/*
 * One section of the seat map, with a name, an id and its rows, which in turn hold seats.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class InSeatSection implements Serializable {

    private String sectionName;
    private String sectionId;
    /**
     * Null until set, since nothing here creates an empty list.
     */
    private ArrayList<InSeatRows> rows;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public ArrayList<InSeatRows> getRows() {
        return rows;
    }

    public void setRows(ArrayList<InSeatRows> rows) {
        this.rows = rows;
    }
}
