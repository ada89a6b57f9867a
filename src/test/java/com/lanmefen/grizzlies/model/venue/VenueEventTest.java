/*
 * Reads a venue event from JSON with Gson and checks that its start and end times are read on a
 * 24-hour clock, so that 11:00 to 12:30 on one day spans ninety minutes.
 */
package com.lanmefen.grizzlies.model.venue;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueEventTest {

    @Test
    public void theServedTimesReadOnTheTwentyFourHourClock() {
        VenueEvent event = new Gson().fromJson("{\"eventStartDate\":\"2026-12-14 11:00:00.0\","
                + "\"eventEndDate\":\"2026-12-14 12:30:00.0\"}", VenueEvent.class);

        // an event that ends in the noon hour ends after it starts, not at half past midnight
        assertEquals(90 * 60_000L, event.getEndDateInMili() - event.getStartDateInMili());
    }
}
