/*
 * Fixed view identifiers, each bound to an integer that getValue returns. The codes fall into two
 * runs, 100 to 105 and 200 to 207.
 */
package com.alnovex.emkitmanager.emkit.holder;

public enum EmViewType {
    EMVIEW_SCAVENGERLIST(100),
    EMVIEW_SCAVENGERCARDS(101),
    EMVIEW_MAP(102),
    EMVIEW_DEVICES(103),
    EMVIEW_SETTINGS(104),
    EMVIEW_CARDS(105),
    EMVIEW_MANAGEWALLET(200),
    EMVIEW_LOYALTYCARD(201),
    EMVIEW_HOME(202),
    EMVIEW_SIGNIN(203),
    EMVIEW_MEMBERLOGIN(204),
    EMVIEW_ABOUT(205),
    EMVIEW_SHOP(206),
    EMVIEW_WALLET(207);

    private final int id;

    EmViewType(int id) { this.id = id; }

    public int getValue() { return id; }
}
