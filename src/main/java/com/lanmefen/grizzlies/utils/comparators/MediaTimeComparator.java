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
        // The tie-break only runs when the first id is non-empty; otherwise ties compare as equal.
        if (firstTimeStamp == secondTimeStamp && !TextUtils.isEmpty(o1.getMediaId())) {
            return o1.getMediaId().compareTo(o2.getMediaId());
        }
        return Long.compare(secondTimeStamp, firstTimeStamp);
    }
}
