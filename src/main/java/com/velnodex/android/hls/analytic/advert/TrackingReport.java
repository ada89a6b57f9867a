/*
 * Groups the tracking URLs of one advert event and classifies event names. Static checks tell
 * whether an event is time-based or allowed for a non-linear creative. A synchronized active flag
 * marks whether the report may still fire, and the copy constructor yields a fresh active report
 * over a copied URL list.
 */
package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tracking URLs of one event of an advert (or of an ad break). A time-based report fires
 * once, when playback passes its point; the others fire on each user action.
 */
public class TrackingReport
{
    private static final Set<String> TIME_BASED_EVENTS = new HashSet<>( Arrays.asList(
            "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
            "breakStart", "breakEnd", "Impression" ) );

    /**
     * Unlike the time-based set, this one holds user actions but not breakStart, breakEnd or
     * Impression.
     */
    private static final Set<String> NON_LINEAR_EVENTS = new HashSet<>( Arrays.asList(
            "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
            "mute", "unmute", "pause", "rewind", "resume", "fullscreen", "exitFullscreen",
            "expand", "collapse", "acceptInvitation", "close" ) );

    private static final String PROGRESS = "progress";

    private final String mEventType;
    private final String mAdvertIdentifier;
    private final List<String> mTrackingUrls;
    private boolean mActive = true;

    public TrackingReport( String eventType, String advertIdentifier )
    {
        this( eventType, advertIdentifier, new ArrayList<String>() );
    }

    public TrackingReport( String eventType, String advertIdentifier, List<String> trackingUrls )
    {
        mEventType = eventType;
        mAdvertIdentifier = advertIdentifier;
        // The list is copied, so later changes to the caller's list don't reach the report, while
        // addTrackingUrl and the list from getTrackingUrls share this copy.
        mTrackingUrls = new ArrayList<>( trackingUrls );
    }

    /** A copy of the report, active again. */
    TrackingReport( TrackingReport source )
    {
        // Goes through the list constructor, so the URLs are copied and mActive starts true
        // whatever the source's flag.
        this( source.mEventType, source.mAdvertIdentifier, source.mTrackingUrls );
    }

    public static boolean isTimeBased( String eventType )
    {
        // Names starting with "progress", such as "progress-30", match by prefix rather than
        // through the set; null is never time-based.
        return eventType != null && ( TIME_BASED_EVENTS.contains( eventType ) || eventType.startsWith( PROGRESS ) );
    }

    public static boolean isValidNonLinearEvent( String eventType )
    {
        return eventType != null && ( NON_LINEAR_EVENTS.contains( eventType ) || eventType.startsWith( PROGRESS ) );
    }

    public void addTrackingUrl( String url )
    {
        mTrackingUrls.add( url );
    }

    public List<String> getTrackingUrls()
    {
        return mTrackingUrls;
    }

    public String getEventType()
    {
        return mEventType;
    }

    public String getAdvertIdentifier()
    {
        return mAdvertIdentifier;
    }

    public synchronized boolean isActive()
    {
        return mActive;
    }

    public synchronized void setActive( boolean active )
    {
        mActive = active;
    }

    @Override
    public String toString()
    {
        return mEventType + " " + mTrackingUrls;
    }
}
