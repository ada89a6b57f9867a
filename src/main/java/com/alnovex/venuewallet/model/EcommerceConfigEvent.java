/*
 * Holds one integer offset for the event start, read from "eventStartOffsetTime" and left 0 when
 * absent.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigEvent implements Serializable {

    private int eventStartOffsetTime;

    public int getEventStartOffsetTime() {
        return eventStartOffsetTime;
    }

    public void setEventStartOffsetTime(int eventStartOffsetTime) {
        this.eventStartOffsetTime = eventStartOffsetTime;
    }
}
