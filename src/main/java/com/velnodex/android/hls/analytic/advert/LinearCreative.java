/*
 * Represents the linear (main video) creative of an advert, adding to Creative the asset URI, skip
 * offset, industry icons, an optional interactive unit and two tracking maps, one keyed by event
 * name and one for time-based events. Lookups go through the package-private getters, and
 * emptyTrackingMaps clears both maps in place. When the skip offset is a percentage, setDuration
 * must be called before getSkipOffset, since the percentage is applied to the stored duration. The
 * creative always reports itself as active and linear, and ignores setActive.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.android.xml.XmlNode;
import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LinearCreative extends Creative
{
    /**
     * Both maps are stored as passed in, not copied, so emptyTrackingMaps also clears the caller's
     * maps.
     */
    private Map<String, TrackingReport> mTimeBasedTrackingMap;
    private Map<String, TrackingReport> mTrackingMap;
    private final String mAssetUri;
    private final InteractiveUnit mInteractiveUnit;
    private final List<IndustryIcon> mIcons;
    private String mSkipOffset;
    private long mDuration;

    public LinearCreative( String id,
                           String sequence,
                           int adId,
                           String skipOffset,
                           String title,
                           Map<String, TrackingReport> timeBasedTrackingMap,
                           Map<String, TrackingReport> trackingMap,
                           VideoClicks videoClicks,
                           List<IndustryIcon> icons,
                           String assetUri,
                           InteractiveUnit iunit,
                           XmlNode node )
    {
        super( id, sequence, adId, title, videoClicks, node );

        // A null map becomes an empty map, so lookups return null rather than throwing.
        mTrackingMap = ( null == trackingMap ) ? Collections.<String, TrackingReport>emptyMap() : trackingMap;
        mTimeBasedTrackingMap = ( null == timeBasedTrackingMap ) ? Collections.<String, TrackingReport>emptyMap() : timeBasedTrackingMap;
        mIcons = icons;
        mAssetUri = assetUri;
        mInteractiveUnit = iunit;
        mSkipOffset = skipOffset;
    }

    /**
     * Clears through the getters, which return the same map objects, so both tracking maps are
     * emptied in place.
     */
    void emptyTrackingMaps()
    {
        getTrackingMap().clear();
        getTimeBasedTrackingMap().clear();
    }

    public List<IndustryIcon> getIndustryIcons()
    {
        return mIcons;
    }

    public InteractiveUnit getInteractiveUnit()
    {
        return mInteractiveUnit;
    }

    public String getAssetUri()
    {
        return mAssetUri;
    }

    public long getSkipOffset()
    {
        // Returns -1 when no skip offset was given; an unparseable percentage also leaves the
        // result at -1.
        if( TextUtils.isEmpty( mSkipOffset ) )
        {
            return -1L;
        }

        long skipoffset = -1L;
        // In percentage form the last character is dropped and the number is taken as a share of
        // mDuration. For example, "25%" with a duration of 30000 gives round(25 * 30000 / 100) =
        // 7500. If setDuration was never called, mDuration is 0 and any percentage gives 0.
        if( mSkipOffset.contains( "%" ) )
        {
            String string = mSkipOffset.substring( 0, mSkipOffset.length() - 1 );
            Double value = ConversionUtils.toDouble( string );
            if( null == value )
            {
                YoLog.w( Constant.getLogTag(), "Invalid skipoffset string: " + mSkipOffset );
            }
            else
            {
                skipoffset = Math.round( value.doubleValue() * mDuration / 100 );
            }
        }
        else
        {
            // Any other string is treated as a time value and converted straight to milliseconds.
            skipoffset = ConversionUtils.timeStringtoMillis( mSkipOffset );
        }

        return skipoffset;
    }

    Map<String, TrackingReport> getTimeBasedTrackingMap()
    {
        return mTimeBasedTrackingMap;
    }

    Map<String, TrackingReport> getTrackingMap()
    {
        return mTrackingMap;
    }

    TrackingReport getTimeBasedTrackingReport( String event )
    {
        return mTimeBasedTrackingMap.get( event );
    }

    TrackingReport getTrackingReport( String event )
    {
        return mTrackingMap.get( event );
    }

    @Override
    public void setActive( boolean active )
    {
        // Do nothing, Linear Creative requires no active status flag.
    }

    void setDuration( long duration )
    {
        mDuration = duration;
    }

    @Override
    public String toString()
    {
        // Events are listed one line per URL, so an event with several URLs appears several times
        // and an event with no URLs does not appear at all.
        StringBuilder eventStringBuilder = new StringBuilder();

        if( mTimeBasedTrackingMap.size() > 0 )
        {
            eventStringBuilder.append( "\n  " ).append( "**Time-based tracking events - " );
            for( Entry<String, TrackingReport> entry : mTimeBasedTrackingMap.entrySet() )
            {
                for( String url : entry.getValue().getTrackingUrls() )
                {
                    eventStringBuilder.append( "\n    (" ).append( entry.getKey() ).append( ") " ).append( "Url:" ).append( url );
                }
            }
        }

        if( mTrackingMap.size() > 0 )
        {
            eventStringBuilder.append( "\n  " ).append( "**Tracking events - " );
            for( Entry<String, TrackingReport> entry : mTrackingMap.entrySet() )
            {
                for( String url : entry.getValue().getTrackingUrls() )
                {
                    eventStringBuilder.append( "\n    (" ).append( entry.getKey() ).append( ") " ).append( "Url:" ).append( url );
                }
            }
        }

        StringBuilder iconStringBuilder = new StringBuilder();

        if( mIcons.size() > 0 )
        {
            iconStringBuilder.append( "\n  " ).append( "**Industry Icon(s) - " );
            // Each icon's toString begins with a newline, so the icons print one after another
            // without extra separators.
            for( IndustryIcon ii : mIcons )
            {
                iconStringBuilder.append( ii.toString() );
            }
        }

        StringBuilder sb = new StringBuilder( "\n*Linear Creative:\n" );
        sb.append( " - assetUri:" ).append( mAssetUri );
        if( !TextUtils.isEmpty( mSkipOffset ) )
        {
            sb.append( " SkipOffset:" ).append( mSkipOffset );
        }
        
        sb.append( eventStringBuilder );
        sb.append( iconStringBuilder );
        // The base Creative summary is appended last, after the events and icons.
        sb.append( super.toString() );

        return sb.toString();
    }

    @Override
    public boolean isActive()
    {
        // Always return true, linear creative is 'active' if selected.
        return true;
    }

    @Override
    public boolean isLinear()
    {
        return true;
    }
}
