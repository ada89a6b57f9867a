/*
 * Holds one break and its adverts in a synchronized list. setAdverts lays the adverts end to end
 * from the break's start, and getAdvert then finds the one covering a stream position from those
 * starts. removeAdvertsBefore trims adverts from the front of the list. The start and the active
 * flag can change after construction, while duration, position, id and the tracking map stay
 * fixed.
 */
package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An advert break: where it starts in the stream (ms), how long it lasts (ms) and its adverts,
 * with the break's own time-based tracking reports (breakStart, breakEnd).
 */
public class AdBreak
{
    private long mStartMillis;
    private final int mDuration;
    private final Map<String, TrackingReport> mTimeBasedTrackingMap;
    private final String mPosition;
    private final String mBreakId;
    private boolean mActive = true;
    /**
     * A synchronized wrapper: loops and subList changes below lock on it explicitly, since the
     * wrapper alone does not guard iteration.
     */
    private final List<Advert> mAdverts = Collections.synchronizedList( new ArrayList<Advert>() );

    public AdBreak( long startMillis, int duration, String position )
    {
        this( startMillis, duration, null, position, null );
    }

    public AdBreak( long startMillis, int duration, Map<String, TrackingReport> timeBasedTrackingMap, String position, String breakId )
    {
        mStartMillis = startMillis;
        mDuration = duration;
        // A null map becomes an immutable empty map, so hasTrackingEvents and
        // getTimeBasedTrackingReport never meet null.
        mTimeBasedTrackingMap = ( null == timeBasedTrackingMap ) ? Collections.<String, TrackingReport>emptyMap() : timeBasedTrackingMap;
        mPosition = position;
        mBreakId = breakId;
    }

    public long getStartMillis()
    {
        return mStartMillis;
    }

    /**
     * Leaves the adverts' starts as they are; setAdverts computed those from the start it had at
     * that time.
     */
    public void setStartMillis( long startMillis )
    {
        mStartMillis = startMillis;
    }

    public int getDuration()
    {
        return mDuration;
    }

    public List<Advert> getAdverts()
    {
        // Returns the live synchronized list itself, so callers see later changes and can make
        // their own.
        return mAdverts;
    }

    /** Sets the adverts, which play one after the other from the break's start. */
    public void setAdverts( List<Advert> adverts )
    {
        // With a start of 10000 and adverts of 15000 and 30000 ms, the starts become 10000 and
        // 25000; any start the adverts already had is overwritten.
        mAdverts.clear();
        mAdverts.addAll( adverts );
        long start = mStartMillis;
        for ( Advert advert : adverts )
        {
            advert.setStartMillis( start );
            start += advert.getDuration();
        }
    }

    /** The advert playing at the given stream position (ms), or null. */
    public Advert getAdvert( int position )
    {
        synchronized ( mAdverts )
        {
            for ( Advert advert : mAdverts )
            {
                // Half-open ranges: an advert at 10000 lasting 15000 matches 24999, and 25000
                // falls to the next advert, or to null after the last one.
                if ( position >= advert.getStartMillis() && position < advert.getStartMillis() + advert.getDuration() )
                {
                    return advert;
                }
            }
        }
        return null;
    }

    public void removeAdvert( Advert advert )
    {
        mAdverts.remove( advert );
    }

    /** Drops the adverts before the given index (they have played). */
    public void removeAdvertsBefore( int index )
    {
        synchronized ( mAdverts )
        {
            // min stops an index past the end from throwing, and index 0 removes nothing; with
            // three adverts, index 2 leaves only the last.
            mAdverts.subList( 0, Math.min( index, mAdverts.size() ) ).clear();
        }
    }

    /**
     * This flag is guarded by the break's own monitor, not by the list's lock.
     */
    public synchronized boolean isActive()
    {
        return mActive;
    }

    public synchronized void setActive( boolean active )
    {
        mActive = active;
    }

    public boolean hasAdverts()
    {
        return !mAdverts.isEmpty();
    }

    public boolean hasTrackingEvents()
    {
        return !mTimeBasedTrackingMap.isEmpty();
    }

    public TrackingReport getTimeBasedTrackingReport( String event )
    {
        return mTimeBasedTrackingMap.get( event );
    }

    public Map<String, TrackingReport> getTimeBasedTrackingMap()
    {
        return mTimeBasedTrackingMap;
    }

    @Override
    public String toString()
    {
        return "AdBreak start:" + mStartMillis + " duration:" + mDuration + " adverts:" + mAdverts.size();
    }
}
