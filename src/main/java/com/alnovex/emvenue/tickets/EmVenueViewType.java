/*
 * Lists the views displayeMVenueView can be asked for, each carrying an id from 201 to 211 that
 * getValue returns. Only EMVENUEVIEW_SHOP leads to a screen there.
 */
package com.alnovex.emvenue.tickets;

public enum EmVenueViewType {

    EMVENUEVIEW_ACCOUNTMANAGER(201),
    EMVENUEVIEW_WALLET(202),
    EMVENUEVIEW_MYORDERS(203),
    EMVENUEVIEW_SHOP(204),
    EMVENUEVIEW_CARDS(205),
    EMVENUEVIEW_MAP(206),
    EMVENUEVIEW_USERPROFILE(207),
    EMVENUEVIEW_EVENTS(208),
    EMVENUEVIEW_SETTINGS(209),
    EMVENUEVIEW_ABOUT(210),
    EMVENUEVIEW_TRANSPORT(211);
    private final int id;

    EmVenueViewType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

}
