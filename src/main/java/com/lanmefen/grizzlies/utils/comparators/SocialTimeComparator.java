/*
 * Orders social posts newest first by comparing creation timestamps in reverse. Equal timestamps
 * compare as equal, with no further tie-break.
 */
package com.lanmefen.grizzlies.utils.comparators;

import com.lanmefen.grizzlies.model.media.Social;

import java.util.Comparator;

public class SocialTimeComparator implements Comparator<Social> {

    @Override
    public int compare(Social o1, Social o2) {
        final long firstTimeStamp = o1.getCreated_timestamp();
        final long secondTimeStamp = o2.getCreated_timestamp();
        return Long.compare(secondTimeStamp, firstTimeStamp);
    }
}
