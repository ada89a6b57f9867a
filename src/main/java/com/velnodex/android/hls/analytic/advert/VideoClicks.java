/*
 * Holds a creative's click-through URL with its click-tracking and custom-click URL lists, for
 * read-out and logging.
 */
package com.velnodex.android.hls.analytic.advert;

import java.util.Collections;
import java.util.List;

/**
 * Click-through URL of a creative with its click tracking and custom click URLs.
 */
public class VideoClicks
{
    private final String mClickThroughUrl;
    private final List<String> mClicktrackings;
    private final List<String> mCustomClicks;

    public VideoClicks( String clickThroughUrl, List<String> clicktrackings, List<String> customClicks )
    {
        mClickThroughUrl = clickThroughUrl;
        // A null list becomes an immutable empty list, so the getters never return null; a given
        // list is kept as is, not copied, so the caller's later changes show through.
        mClicktrackings = ( null == clicktrackings ) ? Collections.<String>emptyList() : clicktrackings;
        mCustomClicks = ( null == customClicks ) ? Collections.<String>emptyList() : customClicks;
    }

    public String getClickThroughUrl()
    {
        return mClickThroughUrl;
    }

    public List<String> getClicktrackings()
    {
        return mClicktrackings;
    }

    @Override
    public String toString()
    {
        return "\n  ClickThrough:" + mClickThroughUrl + " ClickTracking:" + mClicktrackings + " CustomClick:" + mCustomClicks;
    }
}
