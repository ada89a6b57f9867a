/*
 * Receives taps on an event cell, split between the cell body and its ticket icon.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar;

import com.lanmefen.grizzlies.model.venue.VenueEvent;

public interface EventClickListener {
    void onMainItemClick(VenueEvent event);

    void onTicketClick(VenueEvent event);
}
