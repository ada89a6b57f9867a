package com.velnodex.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TimedMetadata read from the ID3 tags of an HLS stream. */
@RunWith(RobolectricTestRunner.class)
public class TimedMetadataTest {

    @Test
    public void id3TagsGiveSegmentSequence() {
        TimedMetadata first = TimedMetadata.createFromId3Tags("\u0003mid-1", "\u00031:2", "\u0003S", "\u00035.0");
        assertEquals("mid-1", first.getMediaId());
        assertEquals(1, first.getSegmentNumber());
        assertEquals(2, first.getSegmentCount());
        assertTrue(first.isFirstInSequence());
        assertTrue(first.isAdvert());

        TimedMetadata last = TimedMetadata.createFromId3Tags("mid-1", "2:2", "E", "5.0");
        assertTrue(last.isLastInSequence());
        assertTrue(last.isInSequence(first));
        assertFalse(first.isInSequence(last));
    }

    @Test
    public void unknownTypeGivesNoMetadata() {
        assertNull(TimedMetadata.createFromId3Tags("mid-1", "1:2", "X", "5.0"));
    }
}
