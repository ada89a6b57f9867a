package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Interactive unit carried by a linear creative. Tracking is added after construction through
 * addTrackingEvents. A Session must be set through setSession before onTrackingEvent can pass
 * reports on.
 */
public class InteractiveUnit
{
    private final String mAPIFramework;
    private final String mMIMEType;
    private final String mSource;
    private Map<String, TrackingReport> mTimeBasedTrackingMap;
    private Map<String, TrackingReport> mTrackingMap;
    private TrackingReport mImpressions;
    private long mDuration;
    private long mOffset;
    private String mAdParameters;
    private Session mSession;

    public InteractiveUnit( String source, String mimeType, String apiFramework )
    {
        mSource = source;
        mAPIFramework = apiFramework;
        mMIMEType = mimeType;
    }

    public void addTrackingEvents( TrackingReport impressions, Map<String, TrackingReport> trackingMap, Map<String, TrackingReport> timeBasedMap )
    {
        // The impression report is copied rather than shared, so activating it here leaves the
        // caller's report unchanged. impressions must not be null.
        mImpressions = new TrackingReport( impressions.getEventType(), impressions.getAdvertIdentifier(), impressions.getTrackingUrls() );
        // the impression tracking for an Interactive Unit is made active straight away.
        mImpressions.setActive( true );

        // Both maps are copied, so later changes to the caller's maps do not reach this unit. A
        // null map becomes an empty read-only map.
        mTrackingMap = ( null == trackingMap ) ? Collections.<String, TrackingReport>emptyMap() : new HashMap<String, TrackingReport>( trackingMap );
        mTimeBasedTrackingMap = ( null == timeBasedMap ) ? Collections.<String, TrackingReport>emptyMap() : new HashMap<String, TrackingReport>( timeBasedMap );
    }

    /**
     * Get the ad parameters string associated with the interactive unit.
     *
     * @return the ad parameters.
     */
    public String getAdParameters()
    {
        return mAdParameters;
    }

    /**
     * Get the API framework associated with the interactive unit.
     *
     * @return the api framework.
     */
    public String getAPIFramework()
    {
        return mAPIFramework;
    }

    /**
     * Get the duration of this interactive unit's target creative, less twice the offset.
     *
     * @return duration.
     */
    public long getDuration()
    {
        // For example, a duration of 30000 with an offset of 500 gives 29000. With the offset
        // never set it stays 0 and the duration is returned as is.
        return mDuration - ( 2 * mOffset );
    }

    public TrackingReport getImpressions()
    {
        return mImpressions;
    }

    /**
     * Get the MIME type of the interactive unit's target creative.
     *
     * @return the MIME type.
     */
    public String getMIMEType()
    {
        return mMIMEType;
    }

    /**
     * Get the source url of the interactive unit's target creative.
     *
     * @return the source url.
     */
    public String getSource()
    {
        return mSource;
    }

    /**
     * Get the event-based tracking report map.
     *
     * @return tracking map.
     */
    public Map<String, TrackingReport> getTrackingMap()
    {
        return Collections.unmodifiableMap( mTrackingMap );
    }

    /**
     * Get the map of time-based tracking report.
     *
     * @return time-based tracking map.
     */
    public Map<String, TrackingReport> getTimeBasedTrackingMap()
    {
        return Collections.unmodifiableMap( mTimeBasedTrackingMap );
    }

    /**
     * Routes an event name to its report, marks the report active and hands it to the session.
     * Time-based names use the impression report or the time-based map; all other names use the
     * event map.
     */
    public void onTrackingEvent( String event )
    {
        TrackingReport report = null;

        if( TrackingReport.isTimeBased( event ) )
        {
            if( event.equals( "impression" ) )
            {
                report = mImpressions;
            }
            else
            {
                report = mTimeBasedTrackingMap.get( event );
            }
        }
        else
        {
            // With a session set, "vpaidstopped" only notifies the session and fires no report.
            // Without a session it falls through to the event map lookup.
            if( event.equals( "vpaidstopped" ) )
            {
                if( null != mSession )
                {
                    mSession.onInteractiveUnitStopped();
                    return;
                }
            }
            report = mTrackingMap.get( event );
        }

        // Event names with no matching report are ignored.
        if( null != report && null != mSession )
        {
            report.setActive( true );
            mSession.fireTrackingReport( report );
        }
    }

    /* package */ void setAdParemeters( String adParameters )
    {
        mAdParameters = adParameters;
    }

    /* package */ void setDuration( long duration )
    {
        mDuration = duration;
    }

    public void setSession( Session session )
    {
        mSession = session;
    }

    public void setOffset( long offset )
    {
        mOffset = offset;
    }

}
