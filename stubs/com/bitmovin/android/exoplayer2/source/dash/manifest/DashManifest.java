// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.offline.FilterableManifest;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DashManifest implements FilterableManifest<DashManifest> {
    public final long availabilityStartTimeMs;
    public final long durationMs;
    public final long minBufferTimeMs;
    public final boolean dynamic;
    public final long minUpdatePeriodMs;
    public final long timeShiftBufferDepthMs;
    public final long suggestedPresentationDelayMs;
    public final long publishTimeMs;
    public final UtcTimingElement utcTiming;
    public final Uri location;
    public final ProgramInformation programInformation;
    private final List<Period> periods;

    public DashManifest(long availabilityStartTimeMs, long durationMs, long minBufferTimeMs, boolean dynamic,
            long minUpdatePeriodMs, long timeShiftBufferDepthMs, long suggestedPresentationDelayMs, long publishTimeMs,
            ProgramInformation programInformation, UtcTimingElement utcTiming, Uri location, List<Period> periods) {
        this.availabilityStartTimeMs = availabilityStartTimeMs;
        this.durationMs = durationMs;
        this.minBufferTimeMs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.programInformation = programInformation;
        this.utcTiming = utcTiming;
        this.location = location;
        this.periods = periods == null ? Collections.<Period>emptyList() : periods;
    }

    public final int getPeriodCount() { return periods.size(); }

    public final Period getPeriod(int index) { return periods.get(index); }

    public final long getPeriodDurationMs(int index) {
        return index == periods.size() - 1
                ? (durationMs == C.TIME_UNSET ? C.TIME_UNSET : (durationMs - periods.get(index).startMs))
                : (periods.get(index + 1).startMs - periods.get(index).startMs);
    }

    public final long getPeriodDurationUs(int index) { return C.msToUs(getPeriodDurationMs(index)); }

    /**
     * Unlike the library's copy, which drops periods that no stream key selects, moves later
     * periods' start times back by the dropped durations and shortens durationMs to match, this
     * stub keeps every period at its original start, with no adaptation sets if none is selected,
     * and keeps durationMs.
     */
    @Override
    public final DashManifest copy(List<StreamKey> streamKeys) {
        LinkedList<StreamKey> keys = new LinkedList<>(streamKeys);
        Collections.sort(keys);
        ArrayList<Period> copyPeriods = new ArrayList<>();
        for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
            Period period = getPeriod(periodIndex);
            ArrayList<AdaptationSet> copyAdaptationSets = new ArrayList<>();
            for (int a = 0; a < period.adaptationSets.size(); a++) {
                AdaptationSet adaptationSet = period.adaptationSets.get(a);
                ArrayList<Representation> copyRepresentations = new ArrayList<>();
                for (StreamKey key : keys) {
                    if (key.periodIndex == periodIndex && key.groupIndex == a
                            && key.trackIndex < adaptationSet.representations.size()) {
                        copyRepresentations.add(adaptationSet.representations.get(key.trackIndex));
                    }
                }
                if (!copyRepresentations.isEmpty()) {
                    copyAdaptationSets.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, copyRepresentations,
                            adaptationSet.accessibilityDescriptors, adaptationSet.essentialProperties,
                            adaptationSet.supplementalProperties));
                }
            }
            copyPeriods.add(new Period(period.id, period.startMs, copyAdaptationSets));
        }
        return new DashManifest(availabilityStartTimeMs, durationMs, minBufferTimeMs, dynamic, minUpdatePeriodMs,
                timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming,
                location, copyPeriods);
    }
}
