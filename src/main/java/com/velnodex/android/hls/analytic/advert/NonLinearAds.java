/*
 * Groups the non-linear creatives of an advert with the tracking maps they share, one keyed by
 * event name and one for time-based events. Tracking lookups answer only while at least one of the
 * creatives reports itself active, so shared tracking applies only while a non-linear is active.
 * Creatives can also be found by id. toString yields a log summary, or an empty string when there
 * are no creatives.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class NonLinearAds
{
    private Map<String, TrackingReport> mTimeBasedTrackingMap;
    private Map<String, TrackingReport> mTrackingMap;
    private final List<NonLinearCreative> mNonLinearCreatives;

    /* package */ NonLinearAds()
    {
        // The package constructor creates an instance with no creatives and no tracking, so every
        // lookup on it returns null.
        mTimeBasedTrackingMap = Collections.<String, TrackingReport>emptyMap();
        mTrackingMap = Collections.<String, TrackingReport>emptyMap();
        mNonLinearCreatives = Collections.<NonLinearCreative>emptyList();
    }

    public NonLinearAds( Map<String, TrackingReport> trackingMap,
                         Map<String, TrackingReport> timeBasedTrackingMap,
                         List<NonLinearCreative> nonlinearCreatives )
    {
        // Null arguments become empty collections. The maps are kept by reference, and the list is
        // wrapped in a read-only view.
        mTrackingMap = ( null == trackingMap ) ? Collections.<String, TrackingReport>emptyMap() : trackingMap;
        mTimeBasedTrackingMap = ( null == timeBasedTrackingMap ) ? Collections.<String, TrackingReport>emptyMap() : timeBasedTrackingMap;

        mNonLinearCreatives = ( null == nonlinearCreatives ) ? Collections.<NonLinearCreative>emptyList() : Collections.unmodifiableList( nonlinearCreatives );
    }

    TrackingReport getTimeBasedTrackingReport( String event )
    {
        // Returns null unless some creative is active, even when the map holds the event.
        if( !hasActiveNonLinear() )
            return null;

        return mTimeBasedTrackingMap.get( event );
    }

    TrackingReport getTrackingReport( String event )
    {
        // Same active-creative gate as for time-based events.
        if( !hasActiveNonLinear() )
            return null;

        return mTrackingMap.get( event );
    }

    NonLinearCreative getNonLinearCreative( String id )
    {
        // A null or empty id never matches. Otherwise the first creative with an equal id is
        // returned, or null if none matches.
        if( TextUtils.isEmpty( id ) )
        {
            return null;
        }

        for( NonLinearCreative crx : mNonLinearCreatives )
        {
            if( id.equals( crx.getId() ) )
            {
                return crx;
            }
        }
        return null;
    }

    List<NonLinearCreative> getNonLinearCreatives()
    {
        return Collections.unmodifiableList( mNonLinearCreatives );
    }

    private boolean hasActiveNonLinear()
    {
        // Linear scan that stops at the first active creative, so its cost grows with the number
        // of creatives on every tracking lookup.
        for( NonLinearCreative crx : mNonLinearCreatives )
        {
            if( crx.isActive() )
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        // With no creatives nothing is printed, even when the tracking maps hold entries.
        if( mNonLinearCreatives.size() > 0 )
        {
            StringBuilder nlStringBuilder = new StringBuilder( "\n*NonLinear Creatives:" );
            for( NonLinearCreative crx : mNonLinearCreatives )
            {
                nlStringBuilder.append( crx.toString() );
            }

            if( mTimeBasedTrackingMap.size() > 0 )
            {
                nlStringBuilder.append( "\n  " ).append( "**Time-based tracking events - " );
                for( Entry<String, TrackingReport> entry : mTimeBasedTrackingMap.entrySet() )
                {
                    for( String url : entry.getValue().getTrackingUrls() )
                    {
                        nlStringBuilder.append( "\n    (" ).append( entry.getKey() ).append( ") " ).append( "Url:" ).append( url );
                    }
                }
            }

            if( mTrackingMap.size() > 0 )
            {
                nlStringBuilder.append( "\n  " ).append( "**Tracking events - " );
                for( Entry<String, TrackingReport> entry : mTrackingMap.entrySet() )
                {
                    for( String url : entry.getValue().getTrackingUrls() )
                    {
                        nlStringBuilder.append( "\n    (" ).append( entry.getKey() ).append( ") " ).append( "Url:" ).append( url );
                    }
                }
            }

            return nlStringBuilder.toString();
        }

        return "";
    }

}
