// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Timeline;

public final class SinglePeriodTimeline extends Timeline {
    private static final Object UID = new Object();

    private final long presentationStartTimeMs;
    private final long windowStartTimeMs;
    private final long periodDurationUs;
    private final long windowDurationUs;
    private final long windowPositionInPeriodUs;
    private final long windowDefaultStartPositionUs;
    private final boolean isSeekable;
    private final boolean isDynamic;
    private final Object manifest;
    private final Object tag;

    /**
     * The isLive argument is dropped, unlike ExoPlayer, where it becomes the window's live flag.
     */
    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic, boolean isLive,
            Object manifest, Object tag) {
        this(durationUs, durationUs, 0, 0, isSeekable, isDynamic, manifest, tag);
    }

    public SinglePeriodTimeline(long periodDurationUs, long windowDurationUs, long windowPositionInPeriodUs,
            long windowDefaultStartPositionUs, boolean isSeekable, boolean isDynamic, Object manifest, Object tag) {
        this(C.TIME_UNSET, C.TIME_UNSET, periodDurationUs, windowDurationUs, windowPositionInPeriodUs,
                windowDefaultStartPositionUs, isSeekable, isDynamic, manifest, tag);
    }

    public SinglePeriodTimeline(long presentationStartTimeMs, long windowStartTimeMs, long periodDurationUs,
            long windowDurationUs, long windowPositionInPeriodUs, long windowDefaultStartPositionUs,
            boolean isSeekable, boolean isDynamic, Object manifest, Object tag) {
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.periodDurationUs = periodDurationUs;
        this.windowDurationUs = windowDurationUs;
        this.windowPositionInPeriodUs = windowPositionInPeriodUs;
        this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.manifest = manifest;
        this.tag = tag;
    }

    @Override public int getWindowCount() { return 1; }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        if (windowIndex != 0) throw new IndexOutOfBoundsException();
        return window.set(tag, manifest, presentationStartTimeMs, windowStartTimeMs, isSeekable, isDynamic,
                windowDefaultStartPositionUs, windowDurationUs, 0, 0, windowPositionInPeriodUs);
    }

    @Override public int getPeriodCount() { return 1; }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        if (periodIndex != 0) throw new IndexOutOfBoundsException();
        Object uid = setIds ? UID : null;
        return period.set(null, uid, 0, periodDurationUs, -windowPositionInPeriodUs);
    }

    @Override public int getIndexOfPeriod(Object uid) { return UID.equals(uid) ? 0 : C.INDEX_UNSET; }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        if (periodIndex != 0) throw new IndexOutOfBoundsException();
        return UID;
    }
}
