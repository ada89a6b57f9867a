/*
 * One seat, the leaf of the section, row and seat map: a display name and a separate id, both
 * plain strings.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class InSeatRowSeats implements Serializable {

    private String seatName;
    private String seatId;

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }
}
