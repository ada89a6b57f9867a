/*
 * One row in a section: a display name, its own id, and the seats in it.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class InSeatRows implements Serializable {

    private String rowName;
    private String rowId;
    /**
     * Stays null, not empty, until set, so readers must check it before iterating.
     */
    private ArrayList<InSeatRowSeats> seats;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public ArrayList<InSeatRowSeats> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<InSeatRowSeats> seats) {
        this.seats = seats;
    }
}
