/*
 * Checks that TimeParser.parseTime maps ad position strings onto seconds of a 200 s content, with
 * pre at the start, post at the end and 25% as 50.
 */
package com.bitmovin.player.ads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeParserTest {

    @Test
    public void adPositionsAreReadAsSecondsOfTheContent() {
        assertEquals(0, TimeParser.parseTime("pre", 200), 0);
        assertEquals(200, TimeParser.parseTime("post", 200), 0);
        assertEquals(50, TimeParser.parseTime("25%", 200), 0);
        // One hour, two minutes and 5.5 seconds add up to 3600 + 120 + 5.5 = 3725.5.
        assertEquals(3725.5, TimeParser.parseTime("1:02:05.5", 200), 0);
        // Formats it does not know count as the start.
        assertEquals(0, TimeParser.parseTime("soon", 200), 0);
    }
}
