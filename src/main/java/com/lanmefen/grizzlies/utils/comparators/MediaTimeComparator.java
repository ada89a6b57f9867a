package com.lanmefen.grizzlies.utils.comparators;

import android.text.TextUtils;

import com.lanmefen.grizzlies.model.media.Media;

import java.util.Comparator;

/**
 * Newest published first; equal timestamps fall back to media id order.
 */
public class MediaTimeComparator implements Comparator<Media> {

    @Override
    public int compare(Media o1, Media o2) {

        final long firstTimeStamp = o1.getPublishedTimeStamp();
        final long secondTimeStamp = o2.getPublishedTimeStamp();
        // Ties fall back to media id order; a missing id is ordered as an empty one.
        if (firstTimeStamp == secondTimeStamp) {
            final String firstId = TextUtils.isEmpty(o1.getMediaId()) ? "" : o1.getMediaId();
            final String secondId = TextUtils.isEmpty(o2.getMediaId()) ? "" : o2.getMediaId();
            return firstId.compareTo(secondId);
        }
        return Long.compare(secondTimeStamp, firstTimeStamp);
    }
}
