package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.advertising.AdSourceType;
import com.bitmovin.player.model.advertising.Ad;

/**
 * The event object sent when an ad break has been started.
 *
 */
public class AdStartedEvent extends AdEvent {

    /**
     * The click-through URL may be null.
     */
    private AdSourceType clientType;
    private String clickThroughUrl;
    /**
     * Zero or more; this is the ad's position within its break.
     */
    private int indexInQueue;
    private double duration;
    private double timeOffset;
    private String position;
    private double skipOffset;

    /**
     * Leaves the ad passed to the base event as null.
     */
    @Deprecated
    public AdStartedEvent(
            AdSourceType clientType,
            String clickThroughUrl,
            int indexInQueue,
            double duration,
            double timeOffset,
            String position,
            double skipOffset) {
        this(clientType, clickThroughUrl, indexInQueue, duration, timeOffset, position, skipOffset, null);
    }

    /**
     * All timing values are in seconds, as the getters document.
     */
    public AdStartedEvent(
            AdSourceType clientType,
            String clickThroughUrl,
            int indexInQueue,
            double duration,
            double timeOffset,
            String position,
            double skipOffset,
            Ad ad) {
        // The ad may be null when the deprecated constructor is used.
        super(ad);
        this.clientType = clientType;
        this.clickThroughUrl = clickThroughUrl;
        this.indexInQueue = indexInQueue;
        this.duration = duration;
        this.timeOffset = timeOffset;
        this.position = position;
        this.skipOffset = skipOffset;
    }

    /**
     * @return the selected client type
     */
    public AdSourceType getClientType() {
        return clientType;
    }

    /**
     * @return the click through url, may be null
     */
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    /**
     * @return the index of the ad in the ad-break.
     */
    public int getIndexInQueue() {
        return indexInQueue;
    }

    /**
     * @return the duration of the ad-break in seconds.
     */
    public double getDuration() {
        return duration;
    }

    /**
     * @return the stream-position in seconds where the ad-break should be played.
     */
    public double getTimeOffset() {
        return timeOffset;
    }

    /**
     * @return the position of the ad in the timeline.
     */
    public String getPosition() {
        return position;
    }

    /**
     * @return the skip offset.
     */
    public double getSkipOffset() {
        return skipOffset;
    }
}
