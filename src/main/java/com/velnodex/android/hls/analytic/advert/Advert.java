/*
 * Models one advert parsed from VAST. create checks the id and creatives and turns the duration
 * string into milliseconds, and the private constructor stores the parsed parts. postParse must
 * run before getTrackingSchedule holds anything, because it alone fills the map of event offsets
 * counted from the advert's start. AdBreak.setAdverts gives the advert its place in the stream.
 * Report lookups come in linear, non-linear and combined time-based forms. PausedAt and ResumedAt
 * add up paused wall-clock time. The copy constructor carries over the start, the active flag and
 * the schedule, but not the pause totals.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.android.xml.XmlNode;
import com.velnodex.util.ConversionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One advert of a break as the VAST document describes it: its place in the stream, its
 * creatives and its tracking reports.
 */
public class Advert
{
    /**
     * getId, getIdentifier and getVelnodexId all return this same value.
     */
    private final String mId;
    /**
     * Milliseconds, converted in create from the duration string; 0 when that string is empty.
     */
    private final int mDuration;
    private final int mSequence;
    private final Pricing mPricing;
    private final String mDescription;
    private final String mTitle;
    private final String mAdvertiser;
    private final String mSurveyUrl;
    private final String mErrorUrl;
    private final AdSystem mAdSystem;
    private final LinearCreative mLinearCreative;
    private final NonLinearAds mNonLinearAds;
    private final TrackingReport mImpressions;
    private final boolean mFiller;
    private final String mUserAgent;
    private final AdvertWrapper mWrapper;
    private final XmlNode mExtensions;
    private final int mTargetDuration;
    /**
     * Position in the stream (ms); 0 until AdBreak.setAdverts or setStartMillis sets it.
     */
    private long mStartMillis;
    /**
     * Read and written only through the synchronized accessors, so it is guarded by this advert's
     * monitor.
     */
    private boolean mActive = true;
    /**
     * Wall-clock time of the current pause, or 0 while not paused.
     */
    private long mPausedAt;
    /**
     * Total of finished pauses in ms; ResumedAt adds to it and nothing resets it.
     */
    private long mPausedMillis;
    /** Offset (ms from the advert start) of each time-based event. */
    private final Map<Integer, String> mTrackingSchedule = new TreeMap<>();

    /**
     * Private, so outside code builds adverts through create, which checks them, or through the
     * copy constructor.
     */
    private Advert( String id, int duration, int sequence, Pricing pricing, String description, String title,
                    String advertiser, String surveyUrl, String errorUrl, AdSystem adSystem,
                    LinearCreative linearCreative, NonLinearAds nonLinearAds, TrackingReport impressions,
                    boolean filler, String userAgent, AdvertWrapper wrapper, XmlNode extensions, int targetDuration )
    {
        mId = id;
        mDuration = duration;
        mSequence = sequence;
        mPricing = pricing;
        mDescription = description;
        mTitle = title;
        mAdvertiser = advertiser;
        mSurveyUrl = surveyUrl;
        mErrorUrl = errorUrl;
        mAdSystem = adSystem;
        mLinearCreative = linearCreative;
        mNonLinearAds = nonLinearAds;
        // Without impressions, a new TrackingReport named Impression is made for this id, so
        // getImpressions never returns null.
        mImpressions = ( null == impressions ) ? new TrackingReport( "Impression", id ) : impressions;
        mFiller = filler;
        mUserAgent = userAgent;
        mWrapper = wrapper;
        mExtensions = extensions;
        mTargetDuration = targetDuration;
    }

    /**
     * A copy holding the same data, used where reports are pinged after the current advert has
     * moved on.
     */
    public Advert( Advert source )
    {
        // The creatives, impressions, wrapper and extensions are the same objects as the source's,
        // not copies; the pause fields start at 0.
        this( source.mId, source.mDuration, source.mSequence, source.mPricing, source.mDescription, source.mTitle,
                source.mAdvertiser, source.mSurveyUrl, source.mErrorUrl, source.mAdSystem, source.mLinearCreative,
                source.mNonLinearAds, source.mImpressions, source.mFiller, source.mUserAgent, source.mWrapper,
                source.mExtensions, source.mTargetDuration );
        mStartMillis = source.mStartMillis;
        mActive = source.mActive;
        // The copy gets its own schedule map, so a later postParse on either advert leaves the
        // other's map alone.
        mTrackingSchedule.putAll( source.mTrackingSchedule );
    }

    /**
     * @return the advert, or null when it has no id or no creative to play
     */
    public static Advert create( String id, String duration, int sequence, Pricing pricing, String description,
                                 String title, String advertiser, String surveyUrl, String errorUrl, AdSystem adSystem,
                                 LinearCreative linearCreative, NonLinearAds nonLinearAds, TrackingReport impressions,
                                 boolean filler, String userAgent, AdvertWrapper wrapper, XmlNode extensions,
                                 int targetDuration )
    {
        // An empty id counts as missing, and one creative of either kind is enough: an advert with
        // only non-linear ads passes.
        if ( TextUtils.isEmpty( id ) || ( linearCreative == null && nonLinearAds == null ) )
        {
            return null;
        }
        // An empty duration gives 0 ms, which makes every quartile offset 0 and complete 0 in
        // postParse.
        int millis = TextUtils.isEmpty( duration ) ? 0 : ConversionUtils.timeStringtoMillis( duration );
        return new Advert( id, millis, sequence, pricing, description, title, advertiser, surveyUrl, errorUrl,
                adSystem, linearCreative, nonLinearAds, impressions, filler, userAgent, wrapper, extensions,
                targetDuration );
    }

    /**
     * Completes the advert once parsed: gives the linear creative its duration and works out when
     * each time-based event is due.
     */
    public void postParse()
    {
        // Without a linear creative nothing is scheduled, so non-linear events never enter the
        // schedule. Calling this again puts the same offsets once more.
        if ( mLinearCreative != null )
        {
            mLinearCreative.setDuration( mDuration );
            for ( String event : mLinearCreative.getTimeBasedTrackingMap().keySet() )
            {
                // Events that offsetOf returns null for are left out of the schedule.
                Integer offset = offsetOf( event );
                if ( offset != null )
                {
                    // The schedule is keyed by offset, so two events at the same offset keep only
                    // the one put last; creativeView and start both map to 0, so only one of them
                    // stays.
                    mTrackingSchedule.put( offset, event );
                }
            }
        }
    }

    private Integer offsetOf( String event )
    {
        // For a 30000 ms advert: creativeView and start 0, firstQuartile 7500, midpoint 15000,
        // thirdQuartile 22500, complete 29000. Integer division rounds down, so 10001 ms gives
        // firstQuartile 2500.
        switch ( event )
        {
            case "creativeView":
            case "start":
                return 0;
            case "firstQuartile":
                return mDuration / 4;
            case "midpoint":
                return mDuration / 2;
            case "thirdQuartile":
                return mDuration * 3 / 4;
            case "complete":
                // Due one second before the end, held at 0 for adverts shorter than a second: 800
                // ms gives 0.
                return Math.max( mDuration - 1000, 0 );
            default:
                if ( event.startsWith( "progress-" ) )
                {
                    Float value = ConversionUtils.toFloat( event.substring( "progress-".length() ) );
                    if ( value != null )
                    {
                        // Values above 1 are read as percentages, so progress-25 and progress-0.25
                        // both give a quarter, 7500 of 30000 ms; progress-1 means the full
                        // duration, not 1 percent.
                        float fraction = value > 1f ? value / 100f : value;
                        return Math.round( fraction * mDuration );
                    }
                }
                // Any other event name, or a progress suffix that toFloat returns null for, gives
                // null.
                return null;
        }
    }

    public String getId()
    {
        return mId;
    }

    /** Identifier used in tracking reports. */
    public String getIdentifier()
    {
        return mId;
    }

    /** The id this SDK's server gives the advert, the same as the VAST Ad id. */
    public String getVelnodexId()
    {
        return mId;
    }

    public int getDuration()
    {
        return mDuration;
    }

    public long getStartMillis()
    {
        return mStartMillis;
    }

    public void setStartMillis( long startMillis )
    {
        mStartMillis = startMillis;
    }

    public LinearCreative getLinearCreative()
    {
        return mLinearCreative;
    }

    public boolean hasLinearInteractiveUnit()
    {
        return mLinearCreative != null && mLinearCreative.getInteractiveUnit() != null;
    }

    public boolean isFiller()
    {
        return mFiller;
    }

    public synchronized boolean isActive()
    {
        return mActive;
    }

    public synchronized void setActive( boolean active )
    {
        mActive = active;
    }

    /** Playback of the advert paused at the given wall-clock time (ms). */
    public synchronized void PausedAt( long time )
    {
        // 0 stands for not paused, so repeated pause calls keep the first time, and a pause
        // reported at time 0 is not recorded.
        if ( mPausedAt == 0 )
        {
            mPausedAt = time;
        }
    }

    /** Playback of the advert resumed at the given wall-clock time (ms); the pause is added up. */
    public synchronized void ResumedAt( long time )
    {
        // A resume without a pending pause is ignored.
        if ( mPausedAt != 0 )
        {
            // Paused at 5000 and resumed at 8000 adds 3000; a resume time earlier than the pause
            // adds nothing.
            mPausedMillis += Math.max( time - mPausedAt, 0 );
            mPausedAt = 0;
        }
    }

    public TrackingReport getImpressions()
    {
        return mImpressions;
    }

    public Map<Integer, String> getTrackingSchedule()
    {
        // A read-only view, ordered by ascending offset because the backing map is a TreeMap.
        return Collections.unmodifiableMap( mTrackingSchedule );
    }

    /** The time-based reports (linear, then active non-linear) of an event. */
    public List<TrackingReport> getTrackingReports( String event )
    {
        // A new list on each call, holding zero, one or two reports; the non-linear report is
        // added whenever the non-linear ads have one for the event.
        List<TrackingReport> reports = new ArrayList<>();
        if ( mLinearCreative != null && mLinearCreative.getTimeBasedTrackingReport( event ) != null )
        {
            reports.add( mLinearCreative.getTimeBasedTrackingReport( event ) );
        }
        if ( mNonLinearAds != null && mNonLinearAds.getTimeBasedTrackingReport( event ) != null )
        {
            reports.add( mNonLinearAds.getTimeBasedTrackingReport( event ) );
        }
        return reports;
    }

    public TrackingReport getTimeBasedTrackingReport( String event )
    {
        // Covers only the linear creative's time-based report; getTrackingReports also includes
        // the non-linear one.
        return mLinearCreative == null ? null : mLinearCreative.getTimeBasedTrackingReport( event );
    }

    public TrackingReport getLinearTrackingReport( String event )
    {
        if ( mLinearCreative == null ) return null;
        // A linear tracking report for the event wins, and the time-based report of the same name
        // is the fallback.
        TrackingReport report = mLinearCreative.getTrackingReport( event );
        return report != null ? report : mLinearCreative.getTimeBasedTrackingReport( event );
    }

    public TrackingReport getNonLinearTrackingReport( String event )
    {
        // Reads the non-linear ads' tracking reports, not their time-based ones.
        return mNonLinearAds == null ? null : mNonLinearAds.getTrackingReport( event );
    }

    public Creative getNonLinearCreative( String creativeId )
    {
        // null without non-linear ads; otherwise whatever NonLinearAds finds for the creative id.
        return mNonLinearAds == null ? null : mNonLinearAds.getNonLinearCreative( creativeId );
    }

    @Override
    public String toString()
    {
        // The leading newline puts each advert on a line of its own when a list of adverts is
        // printed.
        return "\nAdvert id:" + mId + " sequence:" + mSequence + " start:" + mStartMillis + " duration:" + mDuration
                + ( mTitle == null ? "" : " title:" + mTitle ) + ( mAdSystem == null ? "" : " adSystem:" + mAdSystem )
                + ( mLinearCreative == null ? "" : mLinearCreative.toString() )
                + ( mNonLinearAds == null ? "" : mNonLinearAds.toString() );
    }
}
